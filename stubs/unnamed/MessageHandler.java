// Stand-in for the Flutter engine's BasicMessageChannel.MessageHandler.
package unnamed;

public interface MessageHandler {
    void onCall(Object message, BoundReply reply);
}
