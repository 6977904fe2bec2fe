/*
 * The single location failure; error sinks receive its name() text.
 */
package unnamed;

public enum LocationErrorCode {
    errorWhileAcquiringPosition
}
