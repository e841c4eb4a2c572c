/*
 * An abstract class with one empty hook, so a subclass needs to override flush only if it buffers
 * something.
 */
package batch;

/**
 * Sends what a client has batched before the client signs out or disconnects. The base batches
 * nothing, so there is nothing to send.
 */
public abstract class Flusher {
    public void flush() {
    }
}
