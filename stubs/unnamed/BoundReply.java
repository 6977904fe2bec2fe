// Stand-in for the Flutter engine's bound reply: a pair of bound values, and the reply back to the Dart side, kept for it to read.
package unnamed;

public final class BoundReply extends Pair implements MessageReply {
    public Object reply;

    public BoundReply(Object first, Object second) {
        super(first, second);
    }

    @Override
    public void onMessage(Object reply) {
        this.reply = reply;
    }
}
