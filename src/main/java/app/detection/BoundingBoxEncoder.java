/*
 * Encodes a BoundingBox through an encoding.ObjectEncoderContext as five fields: xMin, yMin, xMax,
 * yMax and confidenceScore. Each field is bound to a descriptor carrying tag numbers 1 to 5. The
 * descriptors and the shared INSTANCE are built once in the static initializer. encode then hands
 * each descriptor to the context in tag order.
 */
package app.detection;

import androidx.camera.core.impl.Encoders;

import java.io.IOException;

public final class BoundingBoxEncoder implements encoding.ObjectEncoder {

    public static final encoding.FieldDescriptor xMinKey;
    public static final encoding.FieldDescriptor yMinKey;
    public static final encoding.FieldDescriptor xMaxKey;
    public static final encoding.FieldDescriptor yMaxKey;
    public static final encoding.FieldDescriptor confidenceScoreKey;
    public static final BoundingBoxEncoder INSTANCE;

    static {
        INSTANCE = new BoundingBoxEncoder();
        // Only the name and the tag number differ between these five lines, running 1 to 5 in the
        // same order that encode adds the fields.
        xMinKey = new encoding.FieldDescriptor("xMin", Encoders.copyOf(Encoders.property(ProtoMarker.class, new FieldTag(1, FieldMode.DEFAULT))));
        yMinKey = new encoding.FieldDescriptor("yMin", Encoders.copyOf(Encoders.property(ProtoMarker.class, new FieldTag(2, FieldMode.DEFAULT))));
        xMaxKey = new encoding.FieldDescriptor("xMax", Encoders.copyOf(Encoders.property(ProtoMarker.class, new FieldTag(3, FieldMode.DEFAULT))));
        yMaxKey = new encoding.FieldDescriptor("yMax", Encoders.copyOf(Encoders.property(ProtoMarker.class, new FieldTag(4, FieldMode.DEFAULT))));
        confidenceScoreKey = new encoding.FieldDescriptor("confidenceScore", Encoders.copyOf(Encoders.property(ProtoMarker.class, new FieldTag(5, FieldMode.DEFAULT))));
    }

    @Override
    public final void encode(final Object o, final Object context) throws IOException {
        // Throws ClassCastException unless o is a BoundingBox and context an ObjectEncoderContext.
        final BoundingBox boundingBox = (BoundingBox) o;
        final encoding.ObjectEncoderContext objectEncoderContext = (encoding.ObjectEncoderContext) context;
        // Fields reach the context in tag order, so reordering these calls changes the order in
        // which they are added.
        objectEncoderContext.add(xMinKey, null);
        objectEncoderContext.add(yMinKey, null);
        objectEncoderContext.add(xMaxKey, null);
        objectEncoderContext.add(yMaxKey, null);
        objectEncoderContext.add(confidenceScoreKey, null);
    }
}
