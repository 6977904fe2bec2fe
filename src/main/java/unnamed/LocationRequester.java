/*
 * Finds the newest last-known position across all enabled providers and reports it through a task
 * whose success and failure listeners are built around this requester and run on the main
 * executor. The listeners are attached before the search, so the result set at the end reaches
 * them.
 */
package unnamed;

import android.location.Location;
import android.location.LocationManager;

/** Asks for the newest last known position of the enabled providers. */
public final class LocationRequester {
    public final LocationManager locationManager;
    public final SuccessListener listener;
    public final ErrorSink errorSink;

    public LocationRequester(LocationManager locationManager, SuccessListener listener, ErrorSink errorSink) {
        this.locationManager = locationManager;
        this.listener = listener;
        this.errorSink = errorSink;
    }

    public void requestLastKnownLocation() {
        ListenerTask task = new ListenerTask();
        task.addSuccessListener(ListenerExecutors.MAIN, new MultiHandlerAdapter(0, this));
        task.addFailureListener(ListenerExecutors.MAIN, new MultiHandlerAdapter(1, this));
        try {
            Location best = null;
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the fix with the largest time; fixes at times 100 and 250 give the 250
                // one. If no provider has a fix, best stays null and null becomes the result.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            task.setResult(best);
        } catch (RuntimeException e) {
            // A runtime exception from the location manager, such as a SecurityException, fails
            // the task instead of escaping the caller.
            task.setException(e);
        }
    }

    public void onLocation(Location location) {
        listener.onEvent(location);
    }

    public void onError(LocationErrorCode code) {
        errorSink.onError(code.name());
    }
}
