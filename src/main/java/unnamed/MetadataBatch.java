/*
 * Holds decoded metadata entries, keeping the caller's array itself.
 */
package unnamed;

public final class MetadataBatch {
    public final Object[] entries;

    public MetadataBatch(Object[] entries) {
        this.entries = entries;
    }
}
