/*
 * An immutable key binding that KeyedEvent is matched against.
 */
package unnamed;

/** A key binding: its primary key, an alternate key (or null) and the modifier state it needs. */
public final class EventTarget {
    public final String primaryKey;
    /**
     * KeyNames.alternateKey returns this field unchanged, null included.
     */
    public final String alternateKey;
    public final int modifiers;

    public EventTarget(String primaryKey, String alternateKey, int modifiers) {
        this.primaryKey = primaryKey;
        this.alternateKey = alternateKey;
        this.modifiers = modifiers;
    }
}
