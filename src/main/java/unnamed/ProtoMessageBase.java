/*
 * Gives every message an unknown-fields holder, which starts as the shared empty one, and a
 * numbered dispatch method.
 */
package unnamed;

public abstract class ProtoMessageBase extends LiteProtoMessage {
    public UnknownFieldData unknownFields = UnknownFieldData.EMPTY;

    /** Answers a method number: 1 is-initialized, 2 set it, 3 message info, 4 new instance, 5 builder, 6 default instance. */
    public abstract Object dynamicMethod(int method, LiteProtoMessage instance);
}
