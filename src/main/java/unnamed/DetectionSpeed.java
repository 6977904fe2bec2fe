/*
 * How often camera frames are passed to the scanner.
 */
package unnamed;

public enum DetectionSpeed {
    /** At most one frame per detection timeout is scanned. */
    NORMAL,
    UNRESTRICTED
}
