/*
 * Always throws IllegalStateException with the state appended, so "bad: " and 3 give "bad: 3".
 */
package unnamed;

public final class StateErrors {
    public static void fail(Object state, String message) {
        throw new IllegalStateException(message + state);
    }
}
