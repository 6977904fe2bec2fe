/*
 * Provides one shared instance whose encode rejects every value, throwing the exception that
 * ErrorMessages.unsupportedEncoding builds from it.
 */
package unnamed;

public final class ProtoSingletonEncoder implements ValueEncoder {
    public static final ProtoSingletonEncoder INSTANCE = new ProtoSingletonEncoder();

    static {
        EncodingMaps.wrap(EncodingMaps.entry(ProtoField.class, new ProtoFieldValue(1, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object unused) {
        throw ErrorMessages.unsupportedEncoding(obj);
    }
}
