/*
 * Prefix that HostApi.list matches texture names against.
 */
package channel;

/**
 * A null key matches every name.
 */
public final class KeyMessage {
    public String key;
}
