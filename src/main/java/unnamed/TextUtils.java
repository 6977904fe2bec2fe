/*
 * Lowercases with Locale.ROOT, so a case-insensitive search does not depend on the device locale.
 */
package unnamed;

public final class TextUtils {
    public static boolean contains(String text, String part, boolean ignoreCase) {
        return ignoreCase ? text.toLowerCase(java.util.Locale.ROOT).contains(part.toLowerCase(java.util.Locale.ROOT)) : text.contains(part);
    }
}
