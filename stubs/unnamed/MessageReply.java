// Stand-in for the Flutter engine's BasicMessageChannel.Reply: the Dart side's answer.
package unnamed;

public interface MessageReply {
    void onMessage(Object reply);
}
