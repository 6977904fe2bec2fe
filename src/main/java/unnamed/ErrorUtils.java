/*
 * Always throws IllegalStateException when no branch of a choice matched.
 */
package unnamed;

public final class ErrorUtils {
    public static void noWhenBranchMatched() {
        throw new IllegalStateException("No branch matched the value.");
    }
}
