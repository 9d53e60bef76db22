/*
 * Plain mutable holder pairing a byte array with a text label.
 */
package channel;

public final class ByteMessage {
    public byte[] data;
    public String label;
}
