/*
 * Single method that takes the client and the callback as plain Objects.
 */
package remote;

/**
 * Asks the client's location service for the last location and hands it to the callback.
 */
public interface LocationRequester {
    void accept(Object client, Object callback);
}
