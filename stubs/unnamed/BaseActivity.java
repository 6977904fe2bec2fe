// Stand-in for the Flutter engine's FlutterActivity: owns the engine's messenger and lets the app configure it.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {
    public final HostMessenger messenger = new HostMessenger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike FlutterActivity, this starts no engine and only calls the hook.
        configureFlutterEngine(messenger);
    }

    /** The hook an app overrides to register its channels. */
    public void configureFlutterEngine(HostMessenger messenger) {
    }
}
