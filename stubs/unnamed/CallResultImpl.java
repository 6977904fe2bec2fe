// Stand-in for the Flutter engine's reply to a method call: keeps what was replied, for the Dart side to read.
package unnamed;

public final class CallResultImpl implements CallResult {
    public Object result;
    public boolean replied;
    public boolean notImplemented;

    @Override
    public void success(Object result) {
        // A repeat reply overwrites the last one here, where Flutter's engine throws on a second
        // reply.
        this.result = result;
        this.replied = true;
    }

    @Override
    public void notImplemented() {
        this.notImplemented = true;
        this.replied = true;
    }

    @Override
    public String toString() {
        return notImplemented ? "not implemented" : String.valueOf(result);
    }
}
