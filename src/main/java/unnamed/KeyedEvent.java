/*
 * A key event's key and modifier state, matched against bindings.
 */
package unnamed;

public final class KeyedEvent {
    public final String key;
    public final int modifiers;

    public KeyedEvent(String key, int modifiers) {
        this.key = key;
        this.modifiers = modifiers;
    }

    /** True when the modifier state is the target's, or when modifiers are ignored. */
    public boolean matches(EventTarget target, boolean ignoreModifiers) {
        // Keys are not compared here; for example, modifiers 1 against 0 fail unless modifiers are
        // ignored.
        return ignoreModifiers || modifiers == target.modifiers;
    }
}
