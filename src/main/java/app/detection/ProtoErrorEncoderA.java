/*
 * Supplies an ObjectEncoder singleton whose encode writes nothing and instead throws whatever
 * Encoders.wrongType builds for the given object. The static block runs once at class
 * initialization. It builds property tags 1 through 7 with FieldMode.DEFAULT and passes each
 * through Encoders.copyOf without storing the results.
 */
package app.detection;

import androidx.camera.core.impl.Encoders;

public final class ProtoErrorEncoderA implements encoding.ObjectEncoder {
    public static final ProtoErrorEncoderA INSTANCE = new ProtoErrorEncoderA();

    static {
        Encoders.copyOf(Encoders.property(ProtoMarker.class, new FieldTag(1, FieldMode.DEFAULT)));
        Encoders.copyOf(Encoders.property(ProtoMarker.class, new FieldTag(2, FieldMode.DEFAULT)));
        Encoders.copyOf(Encoders.property(ProtoMarker.class, new FieldTag(3, FieldMode.DEFAULT)));
        Encoders.copyOf(Encoders.property(ProtoMarker.class, new FieldTag(4, FieldMode.DEFAULT)));
        Encoders.copyOf(Encoders.property(ProtoMarker.class, new FieldTag(5, FieldMode.DEFAULT)));
        Encoders.copyOf(Encoders.property(ProtoMarker.class, new FieldTag(6, FieldMode.DEFAULT)));
        Encoders.copyOf(Encoders.property(ProtoMarker.class, new FieldTag(7, FieldMode.DEFAULT)));
    }

    @Override
    public final void encode(final Object o, final Object context) {
        // Always throws the value returned for o. Nothing is written to context.
        throw Encoders.wrongType(o);
    }
}
