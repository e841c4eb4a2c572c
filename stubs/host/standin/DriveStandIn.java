/*
 * Stand-in for Google's Drive server: a small HTTP server on loopback that serves the Drive v3
 * calls DriveService makes (list, create, update with content, download) and keeps the files for
 * real. start() points the app's Drive client at it through the "drive.root.url" setting. Requests
 * need a token that the token stand-in has handed out; failUploads makes content uploads fail.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class DriveStandIn {
    /** One stored file. */
    public static final class DriveFile {
        public final String id;
        public String name;
        public String mimeType;
        public List<String> parents = new ArrayList<>();
        public byte[] content = new byte[0];

        DriveFile(String id) {
            this.id = id;
        }
    }

    public final Map<String, DriveFile> files = new LinkedHashMap<>();
    public volatile boolean failUploads;
    private final HttpServer server;
    private final Gson gson = new Gson();
    private int lastId;

    private DriveStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static DriveStandIn start() throws IOException {
        DriveStandIn drive = new DriveStandIn();
        drive.server.start();
        System.setProperty("drive.root.url", drive.rootUrl());
        return drive;
    }

    public void stop() {
        System.clearProperty("drive.root.url");
        server.stop(0);
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized DriveFile find(String name) {
        for (DriveFile file : files.values()) {
            if (file.name.equals(name)) {
                return file;
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || !ShadowGoogleAuthUtil.isCurrent(auth.substring(7))) {
                send(exchange, 401, "{\"error\":{\"code\":401,\"message\":\"Invalid Credentials\"}}", "application/json");
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
                    body = in.readAllBytes();
                }
            }
            String method = exchange.getRequestMethod();
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (override != null) {
                method = override;
            }
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery() == null ? "" : exchange.getRequestURI().getQuery();

            if (path.equals("/drive/v3/files") && method.equals("GET")) {
                List<Map<String, String>> listed = new ArrayList<>();
                for (DriveFile file : files.values()) {
                    // Only the spaces parameter is read here. A q filter, paging and field
                    // selection are ignored, so every stored file in the space comes back, unlike
                    // Drive, which narrows the list by q.
                    if (!query.contains("spaces=appDataFolder") || file.parents.contains("appDataFolder")) {
                        listed.add(Map.of("id", file.id, "name", file.name));
                    }
                }
                send(exchange, 200, gson.toJson(Map.of("files", listed)), "application/json");
            } else if (path.equals("/drive/v3/files") && method.equals("POST")) {
                DriveFile file = new DriveFile("file" + (++lastId));
                apply(file, body);
                files.put(file.id, file);
                send(exchange, 200, json(file), "application/json");
            } else if (path.startsWith("/upload/drive/v3/files/") && query.contains("upload_id=")) {
                DriveFile file = files.get(path.substring("/upload/drive/v3/files/".length()));
                if (failUploads || file == null) {
                    send(exchange, failUploads ? 500 : 404, "{\"error\":{\"code\":500,\"message\":\"upload failed\"}}", "application/json");
                    return;
                }
                file.content = body;
                send(exchange, 200, json(file), "application/json");
            } else if (path.startsWith("/upload/drive/v3/files/") && method.equals("PATCH")) {
                String id = path.substring("/upload/drive/v3/files/".length());
                if (!files.containsKey(id)) {
                    send(exchange, 404, "{}", "application/json");
                    return;
                }
                if (body.length > 0) {
                    apply(files.get(id), body);
                }
                exchange.getResponseHeaders().add("Location", rootUrl() + path.substring(1) + "?uploadType=resumable&upload_id=" + id);
                send(exchange, 200, "", "application/json");
            } else if (path.matches("/(download/)?drive/v3/files/[^/]+") && query.contains("alt=media")) {
                DriveFile file = files.get(path.substring(path.lastIndexOf('/') + 1));
                if (file == null) {
                    send(exchange, 404, "{}", "application/json");
                    return;
                }
                exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, file.content.length == 0 ? -1 : file.content.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file.content);
                }
            } else {
                send(exchange, 404, "{}", "application/json");
            }
        } finally {
            exchange.close();
        }
    }

    private void apply(DriveFile file, byte[] metadata) {
        JsonObject json = gson.fromJson(new String(metadata, StandardCharsets.UTF_8), JsonObject.class);
        if (json == null) {
            return;
        }
        if (json.has("name")) {
            file.name = json.get("name").getAsString();
        }
        if (json.has("mimeType")) {
            file.mimeType = json.get("mimeType").getAsString();
        }
        if (json.has("parents")) {
            file.parents.clear();
            json.getAsJsonArray("parents").forEach(parent -> file.parents.add(parent.getAsString()));
        }
    }

    /**
     * Replies carry only id and name, whereas Drive by default also returns kind and mimeType.
     */
    private String json(DriveFile file) {
        return gson.toJson(Map.of("id", file.id, "name", file.name));
    }

    private static void send(HttpExchange exchange, int code, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
