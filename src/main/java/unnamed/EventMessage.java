/*
 * Holds one event message as final fields: its scheme, its value and its raw data bytes.
 */
package unnamed;

public final class EventMessage {
    public final String schemeIdUri;
    public final String value;
    public final byte[] messageData;

    public EventMessage(String schemeIdUri, String value, byte[] messageData) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.messageData = messageData;
    }
}
