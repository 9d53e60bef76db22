/*
 * Gets one call per field, in the order the encoder writes them; values may be null.
 */
package encoding;

import java.io.IOException;

/**
 * Receives one value for each field descriptor an encoder writes.
 */
public interface ObjectEncoderContext {
    void add(FieldDescriptor descriptor, Object value) throws IOException;
}
