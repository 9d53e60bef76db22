/*
 * Single-value enum that FieldTag stores beside each field number.
 */
package app.detection;

public enum FieldMode {
    DEFAULT
}
