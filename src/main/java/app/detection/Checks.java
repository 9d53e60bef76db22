/*
 * Builds the text for a bad list position but checks nothing itself.
 */
package app.detection;

public final class Checks {
    /**
     * Message for a position outside 0 to size inclusive.
     */
    public static String positionIndexMessage(int index, int size, String desc) {
        if (index < 0) {
            return desc + " (" + index + ") must not be negative";
        }
        // Every index of 0 or more gets this text, so call it only when index exceeds size, as in
        // index 4 with size 3.
        return desc + " (" + index + ") must not be greater than size (" + size + ")";
    }
}
