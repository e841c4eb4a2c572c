/*
 * Static pass-throughs to android.util.Log warnings, one with a Throwable and one without; the
 * class cannot be instantiated.
 */
package games.client;

import android.util.Log;

final class GamesLog {
    private GamesLog() {
    }

    static void w(String tag, String message) {
        Log.w(tag, message);
    }

    static void w(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
