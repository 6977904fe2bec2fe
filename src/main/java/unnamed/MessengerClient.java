/*
 * Holds the host messenger given to its constructor in a final field.
 */
package unnamed;

public final class MessengerClient {
    public final HostMessenger messenger;

    public MessengerClient(HostMessenger messenger) {
        this.messenger = messenger;
    }
}
