/*
 * Wraps an object in a binder under the IObjectWrapper descriptor, so it can go where an IBinder
 * is expected within one process. unwrap casts back to read the object and throws
 * ClassCastException for anything else.
 */
package wrapper;

import android.os.Parcel;

import binder.StubBase;

/**
 * Binder that carries an object within this process.
 */
public final class ObjectWrapper extends StubBase {
    public final Object object;

    public ObjectWrapper(Object object) {
        super("com.google.android.gms.dynamic.IObjectWrapper", 0);
        this.object = object;
    }

    public static Object unwrap(Object wrapper) {
        return ((ObjectWrapper) wrapper).object;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Returns false for every code: the object is reached only through unwrap, never by a
        // transaction.
        return false;
    }
}
