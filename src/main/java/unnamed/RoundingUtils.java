/*
 * Delegates to MathUtils.roundToInt, so NaN throws and out-of-range values clamp.
 */
package unnamed;

public final class RoundingUtils {
    public static int round(double value) {
        return MathUtils.roundToInt(value);
    }
}
