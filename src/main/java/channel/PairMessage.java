/*
 * Plain mutable holder for two nullable strings, first and second.
 */
package channel;

public final class PairMessage {
    public String first;
    public String second;
}
