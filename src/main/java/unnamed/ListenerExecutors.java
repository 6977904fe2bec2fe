/*
 * One shared MainThreadExecutor for running listeners.
 */
package unnamed;

public final class ListenerExecutors {
    public static final MainThreadExecutor MAIN = new MainThreadExecutor();
}
