/*
 * Receives an error message as a string.
 */
package unnamed;

public interface ErrorCallback {
    void onError(String message);
}
