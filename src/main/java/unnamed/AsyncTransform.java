/*
 * A step that maps one input to a pending future.
 */
package unnamed;

public interface AsyncTransform {
    PendingFuture apply(Object input);
}
