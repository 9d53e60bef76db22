/*
 * Texture id that HostApi.submit schedules a frame for.
 */
package channel;

/**
 * textureId may be null.
 */
public final class TokenMessage {
    public Long textureId;
}
