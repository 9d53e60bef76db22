/*
 * Declares only a success path, with no method for errors.
 */
package reply;

/**
 * Sends one reply back to the caller of a channel.
 */
public interface Result {
    void success(Object result);
}
