/*
 * Turns an exception into a three-item list for an error reply.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

public final class ErrorLists {
    /** The error reply: the exception's class name, its message and its stack trace. */
    public static ArrayList wrapError(Throwable exception) {
        ArrayList error = new ArrayList(3);
        error.add(exception.getClass().getSimpleName());
        // toString puts the fully qualified class name before the message.
        error.add(exception.toString());
        error.add(Log.getStackTraceString(exception));
        return error;
    }
}
