/*
 * A one-shot result cell with a lock-free stack of waiters. set stores the value by
 * compare-and-set, then swaps the waiter stack for the NONE marker and unparks every thread on it;
 * get pushes a node and parks until a value appears. A stored null becomes the private NULL
 * sentinel, so a null field always means unset.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

/** A future set once; get() parks each waiting thread as a ThreadNode until then. */
public class FutureBase implements PendingFuture {
    public static final class AtomicHelper {
        public void putThread(ThreadNode node, Thread thread) {
            node.thread = thread;
        }
    }

    public static final AtomicHelper ATOMIC_HELPER = new AtomicHelper();
    private static final Object NULL = new Object();
    private static final AtomicReferenceFieldUpdater<FutureBase, Object> VALUE =
        AtomicReferenceFieldUpdater.newUpdater(FutureBase.class, Object.class, "value");
    private static final AtomicReferenceFieldUpdater<FutureBase, ThreadNode> WAITERS =
        AtomicReferenceFieldUpdater.newUpdater(FutureBase.class, ThreadNode.class, "waiters");
    private volatile Object value;
    private volatile ThreadNode waiters;

    /** False when a value was already set. */
    public boolean set(Object value) {
        // Only the first set wins; a second one returns false and wakes nobody.
        if (!VALUE.compareAndSet(this, null, value == null ? NULL : value)) {
            return false;
        }
        // The value is stored before this swap, so any getter that later sees NONE will also see
        // the value.
        for (ThreadNode node = WAITERS.getAndSet(this, ThreadNode.NONE); node != null; node = node.next) {
            Thread thread = node.thread;
            if (thread != null) {
                node.thread = null;
                LockSupport.unpark(thread);
            }
        }
        return true;
    }

    @Override
    public Object get() throws InterruptedException {
        if (value == null) {
            ThreadNode node = new ThreadNode();
            ThreadNode head = waiters;
            // NONE means set has already released the waiters, so there is nothing to wait for.
            while (head != ThreadNode.NONE) {
                node.next = head;
                if (WAITERS.compareAndSet(this, head, node)) {
                    // Checks again after each wakeup, since park may return early.
                    while (value == null) {
                        LockSupport.park(this);
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                    break;
                }
                head = waiters;
            }
        }
        Object result = value;
        return result == NULL ? null : result;
    }
}
