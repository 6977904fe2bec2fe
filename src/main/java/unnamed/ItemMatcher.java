/*
 * Tests key events and answers with an int flag.
 */
package unnamed;

public interface ItemMatcher {
    /** 1 when the event is handled here, else 0. */
    int shouldHandleKeyEvent(Object event);
}
