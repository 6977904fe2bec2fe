/*
 * Holds the resume token kept by a finished state.
 */
package unnamed;

public final class CompletedState {
    public final Object resumeToken;

    public CompletedState(Object resumeToken) {
        this.resumeToken = resumeToken;
    }
}
