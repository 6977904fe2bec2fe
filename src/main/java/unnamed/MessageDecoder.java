/*
 * Turns one event message buffer into a metadata batch holding a single event message. It reads
 * the two strings from the buffer's current position, skips the two 8-byte numbers without parsing
 * them, and copies the remaining bytes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Decodes an event message: scheme id uri and value, each ended by a 0 byte, duration ms and id
 * (8 bytes each, big-endian), then the message data.
 */
public final class MessageDecoder {
    public MetadataBatch decode(DecoderInputBuffer buffer) {
        ByteBuffer data = buffer.data;
        String schemeIdUri = readString(data);
        String value = readString(data);
        data.position(data.position() + 16);
        // Adds arrayOffset so a sliced buffer copies the right range; the copy stops at the limit,
        // not at the capacity.
        byte[] messageData = Arrays.copyOfRange(data.array(), data.arrayOffset() + data.position(), data.arrayOffset() + data.limit());
        return new MetadataBatch(new Object[] {new EventMessage(schemeIdUri, value, messageData)});
    }

    private static String readString(ByteBuffer data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The terminating 0 byte is consumed but not kept; without one, get() runs past the limit
        // and throws.
        for (byte b = data.get(); b != 0; b = data.get()) {
            bytes.write(b);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
