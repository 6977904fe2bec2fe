/*
 * Hands each entry to the executor and lowers the shared pending count when that entry finishes.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Runs callbacks on its executor and counts those not yet done. */
public final class CallbackQueue {
    public final Object lock = new Object();
    public int pendingCount;
    private final Executor executor;

    public CallbackQueue(Executor executor) {
        this.executor = executor;
    }

    public void dispatch(CallbackEntry entry) {
        executor.execute(() -> {
            try {
                entry.run();
            } finally {
                synchronized (lock) {
                    pendingCount--;
                }
            }
        });
    }
}
