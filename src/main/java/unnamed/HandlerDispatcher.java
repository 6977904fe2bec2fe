/*
 * Schedules blocks on a Handler's looper and returns a handle that can cancel them.
 */
package unnamed;

import android.os.Handler;

public final class HandlerDispatcher {
    public final Handler handler;

    public HandlerDispatcher(Handler handler) {
        this.handler = handler;
    }

    /** Runs the block after the delay, unless the returned handle is disposed first. */
    public Disposable invokeOnTimeout(long timeMillis, Runnable block) {
        // The block is wrapped so the posted Runnable and the returned handle refer to the same
        // task; the delay is in milliseconds.
        DelayedTask task = new DelayedTask(block);
        handler.postDelayed(task, timeMillis);
        return new HandlerDisposable(this, task);
    }
}
