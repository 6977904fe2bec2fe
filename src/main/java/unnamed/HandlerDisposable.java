/*
 * dispose removes this task from the owner's handler, so a run that has not yet started is
 * cancelled.
 */
package unnamed;

public final class HandlerDisposable
implements Disposable {
    public final HandlerDispatcher owner;
    public final DelayedTask task;

    public HandlerDisposable(HandlerDispatcher owner, DelayedTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void dispose() {
        this.owner.handler.removeCallbacks(this.task);
    }
}
