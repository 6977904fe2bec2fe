/*
 * Wraps a block so the posted Runnable is a distinct object of its own.
 */
package unnamed;

public final class DelayedTask implements Runnable {
    public final Runnable block;

    public DelayedTask(Runnable block) {
        this.block = block;
    }

    @Override
    public void run() {
        block.run();
    }
}
