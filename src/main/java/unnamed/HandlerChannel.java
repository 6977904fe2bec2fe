/*
 * Holds a channel's name together with its messenger and handler, as final fields.
 */
package unnamed;

import android.os.Handler;

public final class HandlerChannel {
    public final HostMessenger messenger;
    public final String name;
    public final Handler handler;

    public HandlerChannel(HostMessenger messenger, String name, Handler handler) {
        this.messenger = messenger;
        this.name = name;
        this.handler = handler;
    }
}
