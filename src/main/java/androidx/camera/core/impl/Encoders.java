/*
 * Helpers for encoder field descriptors: property builds a one-entry map from a property type to
 * its value, copyOf gives an unmodifiable copy of a map, and wrongType builds a ClassCastException
 * naming an object's class.
 */
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Property maps for the field descriptors of the detection encoders, and their encode error.
 */
public final class Encoders {
    public static Map property(Class type, Object tag) {
        return Collections.singletonMap(type, tag);
    }

    public static Map copyOf(Map map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * The exception is returned, not thrown, so callers write throw themselves; o must not be
     * null, since getClass is called on it.
     */
    public static RuntimeException wrongType(Object o) {
        return new ClassCastException(o.getClass().getName());
    }
}
