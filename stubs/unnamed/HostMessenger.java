// Stand-in for the Flutter engine's binary messenger: one handler per channel, messages from the Dart side delivered to it.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class HostMessenger {
    private final Map<String, Object> handlers = new HashMap<>();

    public void setMessageHandler(String channel, Object handler) {
        handlers.put(channel, handler);
    }

    /**
     * Delivers a message from the Dart side and returns what holds the reply: a CallResultImpl for
     * a method call, else a BoundReply. A channel with no handler throws.
     */
    public Object send(String channel, Object message) {
        Object handler = handlers.get(channel);
        // Where no handler is set, Flutter's engine answers the Dart side with an empty reply, but
        // this throws.
        if (handler == null) {
            throw new IllegalStateException("No handler on channel " + channel);
        }
        if (message instanceof MethodInvocation) {
            CallResultImpl result = new CallResultImpl();
            ((MethodCallReceiver) handler).onMethodCall((MethodInvocation) message, result);
            return result;
        }
        BoundReply reply = new BoundReply(channel, this);
        ((MessageHandler) handler).onCall(message, reply);
        return reply;
    }
}
