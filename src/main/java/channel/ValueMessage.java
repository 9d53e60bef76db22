/*
 * Plain mutable holder for a nullable long value and a name.
 */
package channel;

public final class ValueMessage {
    public Long value;
    public String name;
}
