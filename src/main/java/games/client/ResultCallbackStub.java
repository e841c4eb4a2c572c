/*
 * Both callbacks do nothing by default, so a subclass overrides only the one its request answers
 * with, and any other call is ignored.
 */
package games.client;

/**
 * Receives the outcome of one request to the games service; each kind of request overrides the
 * call it expects.
 */
public class ResultCallbackStub {
    public void onRequestComplete(int statusCode, String message) {
    }

    public void onSignOutComplete() {
    }
}
