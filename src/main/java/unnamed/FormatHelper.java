/*
 * Adjusts a MediaFormat; MediaFormat.removeKey needs API level 29.
 */
package unnamed;

import android.media.MediaFormat;

public final class FormatHelper {
    /** After the Dolby Vision fallback the old level belongs to another codec, so it is dropped. */
    public static void updateForApi29(MediaFormat format) {
        format.removeKey("level");
    }
}
