/*
 * Holds a continuation's resume mode, its delegate and its mutable state. Static field updaters
 * let callers change state and decisionAndIndex atomically without a separate atomic object per
 * instance. State starts as the active marker.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReusableContinuation {
    public static final AtomicReferenceFieldUpdater<ReusableContinuation, Object> STATE =
        AtomicReferenceFieldUpdater.newUpdater(ReusableContinuation.class, Object.class, "state");
    public static final AtomicIntegerFieldUpdater<ReusableContinuation> DECISION_AND_INDEX =
        AtomicIntegerFieldUpdater.newUpdater(ReusableContinuation.class, "decisionAndIndex");
    public final int resumeMode;
    public final Resumable delegate;
    public volatile Object state = ActiveState.INSTANCE;
    /**
     * The starting value packs decision and index into one int; change it only through
     * DECISION_AND_INDEX.
     */
    public volatile int decisionAndIndex = 536870911;
    public volatile Disposable parentHandle;

    public ReusableContinuation(int resumeMode, Resumable delegate) {
        this.resumeMode = resumeMode;
        this.delegate = delegate;
    }

    /** Disposes the handle on the parent job and drops it. */
    public void detachChild() {
        // Reads the volatile field once, so the null check and dispose act on the same handle.
        Disposable handle = parentHandle;
        if (handle != null) {
            handle.dispose();
            // Clearing the field makes a second call do nothing.
            parentHandle = null;
        }
    }
}
