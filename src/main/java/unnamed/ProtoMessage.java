package unnamed;

public final class ProtoMessage
extends ProtoMessageBase {
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    private byte memoizedIsInitialized;

    static {
        LiteProtoMessage.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    public ProtoMessage() {
        this.unknownFields = UnknownFieldData.EMPTY;
        this.memoizedIsInitialized = (byte)2;
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, LiteProtoMessage instance) {
        switch (method - 1) {
            default: {
                if (instance != null) {
                    this.memoizedIsInitialized = (byte)1;
                    return null;
                } else {
                    this.memoizedIsInitialized = 0;
                    return null;
                }
            }
            case 4: {
                return new ProtoMessageBuilder(0, DEFAULT_INSTANCE);
            }
            case 3: {
                return new ProtoMessage();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 2: {
                return new MessageInfo(DEFAULT_INSTANCE, "\u0003\u0000", null);
            }
            case 0: {
                return this.memoizedIsInitialized;
            }
        }
    }
}
