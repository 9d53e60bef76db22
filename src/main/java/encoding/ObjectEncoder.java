/*
 * The encoders tested here throw ClassCastException when o has the wrong type.
 */
package encoding;

import java.io.IOException;

/**
 * Writes the fields of o to the ObjectEncoderContext o2 that the caller hands in.
 */
public interface ObjectEncoder {
    void encode(Object o, Object o2) throws IOException;
}
