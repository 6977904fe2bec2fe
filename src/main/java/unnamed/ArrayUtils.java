/*
 * Linear search over an array with ObjectUtils.areEqual; an empty array gives false.
 */
package unnamed;

public final class ArrayUtils {
    public static boolean contains(Object[] array, Object element) {
        for (Object item : array) {
            if (ObjectUtils.areEqual(item, element)) {
                return true;
            }
        }
        return false;
    }
}
