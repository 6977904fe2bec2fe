/*
 * A linked node that can hold a thread. The no-argument constructor stores the calling thread
 * through FutureBase.ATOMIC_HELPER, while NONE holds none.
 */
package unnamed;

public final class ThreadNode {
    // Sentinel node that holds no thread
    public static final ThreadNode NONE = new ThreadNode(0);
    public volatile ThreadNode next;
    public volatile Thread thread;

    public ThreadNode() {
        FutureBase.ATOMIC_HELPER.putThread(this, Thread.currentThread());
    }

    public ThreadNode(int unused) {
    }
}
