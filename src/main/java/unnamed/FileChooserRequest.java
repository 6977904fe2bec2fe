/*
 * A pending file-chooser request: the callback for the chosen uris and an active flag, which
 * starts true.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;

public final class FileChooserRequest {
    public final ValueCallback<Uri[]> filePathCallback;
    public boolean active = true;

    public FileChooserRequest(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }
}
