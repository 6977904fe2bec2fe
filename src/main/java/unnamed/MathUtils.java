/*
 * Rounds doubles to ints.
 */
package unnamed;

public final class MathUtils {
    /** Rounds half up; NaN is refused and values beyond the int range clamp to its ends. */
    public static int roundToInt(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Math.round returns a long, so clamping before the cast keeps 3e10 at Integer.MAX_VALUE
        // instead of wrapping; 2.5 rounds to 3 and -2.5 to -2.
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, Math.round(value)));
    }
}
