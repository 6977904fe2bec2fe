/*
 * One shared EMPTY instance is the starting unknown-field set for messages.
 */
package unnamed;

public final class UnknownFieldData {
    public static final UnknownFieldData EMPTY = new UnknownFieldData();
}
