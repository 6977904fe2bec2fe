/*
 * A WebView subclass adding nothing beyond the context constructor.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

public final class TrackedWebView extends WebView {
    public TrackedWebView(Context context) {
        super(context);
    }
}
