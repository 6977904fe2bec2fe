/*
 * Holds a flags integer and a default instance, both fixed at construction.
 */
package unnamed;

public final class ProtoMessageBuilder {
    public final int flags;
    public final ProtoMessage defaultInstance;

    public ProtoMessageBuilder(int flags, ProtoMessage defaultInstance) {
        this.flags = flags;
        this.defaultInstance = defaultInstance;
    }
}
