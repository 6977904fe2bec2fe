package unnamed;

public final class ProtoSingletonEncoder implements ValueEncoder {
    public static final ProtoSingletonEncoder INSTANCE = new ProtoSingletonEncoder();

    static {
        Class<ProtoField> fieldClass = ProtoField.class;
        IntegerEncoding encoding = IntegerEncoding.DEFAULT;
        EncodingMaps.wrap(EncodingMaps.entry(fieldClass, new ProtoFieldValue(1, encoding)));
    }

    @Override
    public final void encode(Object obj, Object unused) {
        throw ErrorMessages.unsupportedEncoding(obj);
    }
}
