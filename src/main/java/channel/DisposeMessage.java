/*
 * Names the texture that HostApi.dispose releases and forgets.
 */
package channel;

/**
 * textureId may be null.
 */
public final class DisposeMessage {
    public Long textureId;
}
