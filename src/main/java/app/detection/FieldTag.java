/*
 * Pairs a field number with a mode; the test finds it in a descriptor's properties under
 * ProtoMarker.class.
 */
package app.detection;

/**
 * The field number a descriptor is encoded under.
 */
public final class FieldTag implements ProtoMarker {
    public final int tag;
    public final FieldMode mode;

    public FieldTag(int tag, FieldMode mode) {
        this.tag = tag;
        this.mode = mode;
    }
}
