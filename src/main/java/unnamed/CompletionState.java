/*
 * One shared AtomicBoolean that records whether the save has reported.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Set once the save has reported; a second report is never sent. */
public final class CompletionState {
    public final AtomicBoolean flag = new AtomicBoolean(false);
}
