/*
 * The kinds of error a save result can report.
 */
package unnamed;

public enum ErrorCode {
    UNKNOWN,
    FILE_NOT_FOUND,
    INVALID_IMAGE
}
