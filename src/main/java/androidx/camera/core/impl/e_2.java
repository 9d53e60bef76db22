package androidx.camera.core.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Property maps for the field descriptors of the detection encoders, and their encode error.
 */
public final class e_2 {
    public static Map l(Class type, Object tag) {
        return Collections.singletonMap(type, tag);
    }

    public static Map n(Map map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    // Same copy as n; the error encoders build their maps and drop them.
    public static Map s(Map map) {
        return n(map);
    }

    public static RuntimeException d(Object o) {
        return new ClassCastException(o.getClass().getName());
    }
}
