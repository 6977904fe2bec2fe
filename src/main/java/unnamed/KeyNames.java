/*
 * Reads the alternate key of a key binding.
 */
package unnamed;

public final class KeyNames {
    public static String alternateKey(EventTarget target) {
        return target.alternateKey;
    }
}
