/*
 * setResult and setException both go through complete, which sets the complete flag under the
 * lock, takes the waiting listeners and runs them once the lock is released. Listeners added after
 * that see the flag set and are dispatched at once. Each listener is wrapped so that it always
 * runs through its own executor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Completes once, with a result or an exception; listeners run on their executor, at once if it is already complete. */
public final class ListenerTask extends PendingTask {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public void setResult(Object result) {
        complete(result, null);
    }

    public void setException(Exception exception) {
        complete(null, exception);
    }

    private void complete(Object result, Exception exception) {
        List<Runnable> listeners;
        synchronized (this) {
            if (complete) {
                // A second completion throws, so the result and exception never change once set.
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        // These run outside the lock, so listener code never runs while the task's lock is held.
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    private void whenComplete(Executor executor, Runnable listener) {
        Runnable dispatch = () -> executor.execute(listener);
        synchronized (this) {
            if (!complete) {
                waiting.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }

    public ListenerTask addSuccessListener(Executor executor, SuccessListener listener) {
        whenComplete(executor, () -> {
            // Success means there is no exception, so a null result given to setResult still
            // counts as success.
            if (exception == null) {
                listener.onEvent(result);
            }
        });
        return this;
    }

    public ListenerTask addFailureListener(Executor executor, FailureListener listener) {
        whenComplete(executor, () -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
        return this;
    }

    public ListenerTask addCompleteListener(Executor executor, CompleteListener listener) {
        whenComplete(executor, () -> listener.onComplete(this));
        return this;
    }
}
