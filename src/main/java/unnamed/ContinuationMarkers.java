/*
 * One static marker object that all users share as the same instance.
 */
package unnamed;

public final class ContinuationMarkers {
    public static final MarkerSymbol CLAIMED = new MarkerSymbol("REUSABLE_CLAIMED");
}
