/*
 * Has no fields or methods; the test encodes a new instance.
 */
package app.detection;

public final class BoundingBox {
}
