/*
 * A read-only view of a tag; ProtoTagValue implements it by storing both values.
 */
package unnamed;

/** A field's protobuf tag and integer encoding. */
public interface ProtoTag {
    int tag();

    IntegerEncoding intEncoding();
}
