/*
 * applyConfig stores key with value; removeConfig reads only key.
 */
package channel;

/**
 * value is ignored when the setting is removed.
 */
public final class ConfigMessage {
    public String key;
    public String value;
}
