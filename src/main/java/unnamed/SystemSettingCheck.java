/*
 * Each subclass supplies isEnabled; the constructor takes two objects from io.flutter.view.
 */
package unnamed;

/** A check of one system setting for the accessibility bridge. */
public abstract class SystemSettingCheck {
    public SystemSettingCheck(io.flutter.view.e owner, io.flutter.view.b handler) {
    }

    public abstract boolean isEnabled();
}
