/*
 * Wraps a string so that equality, hash code and toString all follow that string. A null value
 * breaks hashCode, which calls value.hashCode() directly.
 */
package unnamed;

public final class StringKey {
    public final String value;

    public StringKey(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof StringKey && ObjectUtils.areEqual(this.value, ((StringKey)obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
