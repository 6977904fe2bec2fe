/*
 * Passes each result to the listener unchanged, on the caller's thread.
 */
package unnamed;

/** Hands a task's result on to its listener. */
public final class ResultForwarder {
    public final SuccessListener listener;

    public ResultForwarder(SuccessListener listener) {
        this.listener = listener;
    }

    public void handle(Object result) {
        listener.onEvent(result);
    }
}
