/*
 * An immutable snapshot of four options, each Settings copying a SettingsBuilder's fields at
 * construction.
 */
package unnamed;

public final class Settings {
    public final boolean verbose;
    public final boolean strict;
    public final boolean cacheEnabled;
    public final int retryCount;

    static {
        // Builds a default instance once when the class loads; the result is not kept.
        new SettingsBuilder().build();
    }

    /**
     * Copies the builder's values, so later builder changes don't reach this instance; a null
     * builder throws.
     */
    public Settings(SettingsBuilder builder) {
        this.verbose = builder.verbose;
        this.strict = builder.strict;
        this.cacheEnabled = builder.cacheEnabled;
        // A builder left untouched yields false, false, false and 0, the Java field defaults.
        this.retryCount = builder.retryCount;
    }
}
