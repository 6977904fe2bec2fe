/*
 * A protobuf tag that also counts as a field, adding no methods.
 */
package unnamed;

public interface ProtoField extends ProtoTag {
}
