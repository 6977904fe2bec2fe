/*
 * Null-tolerant equality: two nulls are equal; otherwise a's equals decides.
 */
package unnamed;

public final class ObjectUtils {
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
