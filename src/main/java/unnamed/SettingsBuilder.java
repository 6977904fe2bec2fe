/*
 * Mutable options; build copies the current values, so one builder can make several Settings.
 */
package unnamed;

public final class SettingsBuilder {
    public boolean verbose;
    public boolean strict;
    public boolean cacheEnabled;
    public int retryCount;

    public Settings build() {
        return new Settings(this);
    }
}
