// Stand-in for the Flutter engine's MethodChannel.Result.
package unnamed;

/**
 * Flutter's MethodChannel.Result also has error(code, message, details), which this lacks.
 */
public interface CallResult {
    void success(Object result);

    void notImplemented();
}
