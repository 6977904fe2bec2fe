/*
 * A single-method interface, implemented by the caller, that returns a PendingFuture.
 */
package unnamed;

/** The caller's asynchronous step: turns an input into a future. */
public interface FutureStep {
    PendingFuture transform(Object input);
}
