/*
 * Plain mutable holder for a nullable flag, count and id string.
 */
package channel;

public final class OptionsMessage {
    public Boolean enabled;
    public Long count;
    public String id;
}
