/*
 * Reports reduced motion as enabled only when the global transition_animation_scale setting is
 * exactly 0. A missing setting reads as the 1.0 default and so reports disabled.
 */
package unnamed;

import android.provider.Settings;

public final class ReducedMotionCheck
extends SystemSettingCheck {
    public final io.flutter.view.e owner;
    public final float animatorScaleDefaultValue;
    public final String animatorScaleSystemSetting;

    public ReducedMotionCheck(io.flutter.view.e owner, io.flutter.view.b handler) {
        super(owner, handler);
        this.owner = owner;
        this.animatorScaleSystemSetting = "transition_animation_scale";
        this.animatorScaleDefaultValue = 1.0f;
    }

    @Override
    public final boolean isEnabled() {
        return Settings.Global.getFloat(this.owner.f, this.animatorScaleSystemSetting, this.animatorScaleDefaultValue) == 0.0f;
    }
}
