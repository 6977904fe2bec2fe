/*
 * Bundles the messenger, the handler and the instance registry that channels are built from.
 */
package unnamed;

import android.os.Handler;

public final class ChannelFactory {
    public final HostMessenger messenger;
    public final Handler handler;
    public final InstanceRegistry registry;

    public ChannelFactory(HostMessenger messenger, Handler handler, InstanceRegistry registry) {
        this.messenger = messenger;
        this.handler = handler;
        this.registry = registry;
    }
}
