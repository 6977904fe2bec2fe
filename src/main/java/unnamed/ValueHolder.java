/*
 * A mutable box that lets handlers share a replaceable value such as a bitmap.
 */
package unnamed;

public final class ValueHolder<T> {
    public T value;
}
