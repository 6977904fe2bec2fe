/*
 * A single no-argument callback that CallbackQueue runs.
 */
package unnamed;

/** The caller's callback. */
public interface CallbackEntry {
    void run();
}
