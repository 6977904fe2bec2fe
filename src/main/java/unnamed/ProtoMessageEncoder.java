/*
 * Singleton ValueEncoder whose static setup builds six descriptors with proto tags 1 to 6 and
 * default integer encoding, keeping none of them. Encoding always fails.
 */
package unnamed;

public final class ProtoMessageEncoder implements ValueEncoder {
    public static final ProtoMessageEncoder INSTANCE;

    static {
        INSTANCE = new ProtoMessageEncoder();
        DescriptorBuilders.toDescriptor(DescriptorBuilders.withProperty(ProtoTag.class, new ProtoTagValue(1, IntegerEncoding.DEFAULT)));
        DescriptorBuilders.toDescriptor(DescriptorBuilders.withProperty(ProtoTag.class, new ProtoTagValue(2, IntegerEncoding.DEFAULT)));
        DescriptorBuilders.toDescriptor(DescriptorBuilders.withProperty(ProtoTag.class, new ProtoTagValue(3, IntegerEncoding.DEFAULT)));
        DescriptorBuilders.toDescriptor(DescriptorBuilders.withProperty(ProtoTag.class, new ProtoTagValue(4, IntegerEncoding.DEFAULT)));
        DescriptorBuilders.toDescriptor(DescriptorBuilders.withProperty(ProtoTag.class, new ProtoTagValue(5, IntegerEncoding.DEFAULT)));
        DescriptorBuilders.toDescriptor(DescriptorBuilders.withProperty(ProtoTag.class, new ProtoTagValue(6, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw EncodingFailure.missingEncoder(obj);
    }
}
