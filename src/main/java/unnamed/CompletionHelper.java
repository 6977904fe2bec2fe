/*
 * Hands out a ReusableContinuation for a Resumable, reusing a cached one when it can. A plain
 * Resumable always gets a new instance. For a DispatchedResumable, a spin loop claims the shared
 * state slot by swapping in the CLAIMED marker. If the slot held a cached continuation, that
 * instance is reset and returned. It is not reused when its state is a CompletedState carrying a
 * resume token; a new instance is built then, as it is for an empty slot. Any other unexpected
 * slot value is handed to StateErrors.fail.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class CompletionHelper {
    public static final ReusableContinuation tryClaim(Resumable continuation) {
        if (!(continuation instanceof DispatchedResumable)) {
            return new ReusableContinuation(1, continuation);
        }
        DispatchedResumable dispatched = (DispatchedResumable) continuation;
        AtomicReferenceFieldUpdater state = DispatchedResumable.REUSABLE_CONTINUATION;
        ReusableContinuation reset;
        ReusableContinuation claimed;

        claim:
        while (true) {
            Object stateData = state.get(dispatched);
            reset = null;
            MarkerSymbol claimedMarker = ContinuationMarkers.CLAIMED;

            // An empty slot is marked claimed with a plain set rather than a compare-and-set, and
            // leaves nothing to reuse.
            if (stateData == null) {
                state.set(dispatched, claimedMarker);
                claimed = null;
                break;
            }

            if (stateData instanceof ReusableContinuation) {
                do {
                    // Retries the swap only while the slot still holds the same cached object; if
                    // another thread changes it, the outer loop rereads and reclassifies the slot.
                    if (state.compareAndSet(dispatched, stateData, claimedMarker)) {
                        claimed = (ReusableContinuation) stateData;
                        break claim;
                    }
                } while (state.get(dispatched) == stateData);
                continue;
            }

            // Already claimed or holding a pending cancellation: keep spinning
            if ((stateData != claimedMarker) && !(stateData instanceof Throwable)) {
                // Returns null only if the failure call returns instead of throwing.
                StateErrors.fail(stateData, "Inconsistent state ");
                return null;
            }
        }

        if (claimed != null) {
            AtomicReferenceFieldUpdater stateUpdater = ReusableContinuation.STATE;
            Object currentState = stateUpdater.get(claimed);

            // A completed continuation that still holds a resume token is detached, and reset
            // stays null, so a fresh instance is built below.
            if ((currentState instanceof CompletedState) && ((CompletedState) currentState).resumeToken != null) {
                claimed.detachChild();
            } else {
                // Decision/index and state are put back to their starting values before the
                // claimed instance is handed out again.
                ReusableContinuation.DECISION_AND_INDEX.set(claimed, 536870911);
                stateUpdater.set(claimed, ActiveState.INSTANCE);
                reset = claimed;
            }

            if (reset != null) return reset;
        }
        return new ReusableContinuation(2, continuation);
    }
}
