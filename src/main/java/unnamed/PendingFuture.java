/*
 * A future-like source whose get may wait for its value and can be interrupted.
 */
package unnamed;

public interface PendingFuture {
    Object get() throws InterruptedException;
}
