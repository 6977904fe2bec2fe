package unnamed;

public final class SettingsBuilder {
    public boolean verbose;
    public boolean strict;
    public boolean cacheEnabled;
    public int retryCount;

    public Settings2 build() {
        return new Settings2(this);
    }
}
