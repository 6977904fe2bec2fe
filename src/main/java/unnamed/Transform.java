/*
 * Takes and returns plain Objects, so callers cast the result themselves.
 */
package unnamed;

/** The caller's function applied to a future's value. */
public interface Transform {
    Object call(Object input);
}
