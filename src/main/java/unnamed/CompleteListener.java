/*
 * Called with the task once it completes, whether it succeeded or failed.
 */
package unnamed;

public interface CompleteListener {
    void onComplete(PendingTask task);
}
