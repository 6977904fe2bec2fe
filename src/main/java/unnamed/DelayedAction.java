/*
 * A posted action whose effect depends on kind; only kind 12 does anything, clearing the
 * controller's scanner timeout.
 */
package unnamed;

public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 12) {
            ((BarcodeCameraController) target).scannerTimeout = false;
        }
    }
}
