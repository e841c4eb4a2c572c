/*
 * Flusher bound to a GamesGmsClient, which flushes it before disconnecting or signing out.
 */
package games.client;

import batch.Flusher;

final class ClientFlusher extends Flusher {
    private final GamesGmsClient client;

    ClientFlusher(GamesGmsClient client) {
        this.client = client;
    }
}
