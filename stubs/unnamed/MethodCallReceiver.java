// Stand-in for the Flutter engine's MethodChannel.MethodCallHandler.
package unnamed;

public interface MethodCallReceiver {
    void onMethodCall(MethodInvocation call, CallResult result);
}
