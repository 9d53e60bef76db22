/*
 * Texture id and new width and height, each as a boxed Long.
 */
package channel;

/**
 * All three fields must be set for the texture to be resized.
 */
public final class SizeMessage {
    public Long textureId;
    public Long width;
    public Long height;
}
