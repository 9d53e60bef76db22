/*
 * Has no fields or methods; the test uses instances only for their type.
 */
package app.detection;

public final class Score {
}
