/*
 * A one-method callback, so a lambda or method reference can implement it.
 */
package unnamed;

public interface SuccessListener {
    void onEvent(Object result);
}
