/*
 * Supplies an ObjectEncoder singleton whose encode always throws the result of Encoders.wrongType
 * for the object passed in. At class initialization the static block builds four DEFAULT-mode
 * property tags, numbered 1 to 4, through Encoders.copyOf.
 */
package app.detection;

import androidx.camera.core.impl.Encoders;

public final class ProtoErrorEncoderE implements encoding.ObjectEncoder {
    public static final ProtoErrorEncoderE INSTANCE = new ProtoErrorEncoderE();

    static {
        Encoders.copyOf(Encoders.property(ProtoMarker.class, new FieldTag(1, FieldMode.DEFAULT)));
        Encoders.copyOf(Encoders.property(ProtoMarker.class, new FieldTag(2, FieldMode.DEFAULT)));
        Encoders.copyOf(Encoders.property(ProtoMarker.class, new FieldTag(3, FieldMode.DEFAULT)));
        Encoders.copyOf(Encoders.property(ProtoMarker.class, new FieldTag(4, FieldMode.DEFAULT)));
    }

    @Override
    public final void encode(final Object o, final Object context) {
        // Always throws the value returned for o. Nothing is written to context.
        throw Encoders.wrongType(o);
    }
}
