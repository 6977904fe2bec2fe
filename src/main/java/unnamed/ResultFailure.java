/*
 * Stores a throwable in a final field so it can be passed where a result object goes.
 */
package unnamed;

/** A failed result: holds the exception in place of a value. */
public final class ResultFailure {
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        this.exception = exception;
    }
}
