/*
 * A stored tag and encoding that also counts as a ProtoField.
 */
package unnamed;

public final class ProtoFieldValue extends ProtoTagValue implements ProtoField {
    public ProtoFieldValue(int tag, IntegerEncoding intEncoding) {
        super(tag, intEncoding);
    }
}
