/*
 * Told whether the event was handled.
 */
package unnamed;

public interface EventResponseCallback {
    void onResponse(boolean handled);
}
