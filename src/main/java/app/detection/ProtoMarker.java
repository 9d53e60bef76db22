package app.detection;

/**
 * Key type of a field's tag in a descriptor's properties.
 */
public interface ProtoMarker {
}
