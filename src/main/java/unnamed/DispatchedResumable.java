/*
 * Gives atomic compare-and-set access to one slot through a shared field updater.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A dispatched continuation whose slot may park a ReusableContinuation for reuse. */
public class DispatchedResumable implements Resumable {
    public static final AtomicReferenceFieldUpdater<DispatchedResumable, Object> REUSABLE_CONTINUATION =
        AtomicReferenceFieldUpdater.newUpdater(DispatchedResumable.class, Object.class, "reusableContinuation");
    /**
     * newUpdater needs this field to be volatile, of type Object, and to match the name given.
     */
    public volatile Object reusableContinuation;
}
