/*
 * Validates a half-open index range against a size.
 */
package unnamed;

public final class RangeChecks {
    public static void checkRange(int fromIndex, int toIndex, int size) {
        // Bounds are checked before order, so from 5 to 3 with size 2 is reported as out of
        // bounds. A range where fromIndex equals toIndex is empty and passes.
        if (fromIndex < 0 || toIndex > size) {
            Failures.indexOutOfBounds("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }
}
