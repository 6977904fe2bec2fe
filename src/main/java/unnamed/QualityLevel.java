/*
 * Declared from VERY_LOW to VERY_HIGH, so ordinal() runs 0 to 4 in that order.
 */
package unnamed;

public enum QualityLevel {
    VERY_LOW,
    LOW,
    MEDIUM,
    HIGH,
    VERY_HIGH
}
