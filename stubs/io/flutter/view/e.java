// Stand-in for the Flutter engine's accessibility bridge: holds its ContentResolver.
package io.flutter.view;

import android.content.ContentResolver;

public class e {
    public final ContentResolver f;

    public e(ContentResolver contentResolver) {
        this.f = contentResolver;
    }
}
