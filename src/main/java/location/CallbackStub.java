/*
 * Binder object that the location service calls back. StubBase first checks the token against
 * DESCRIPTOR; code 1 is then decoded as a typed Location and passed to the LocationCallback.
 */
package location;

import android.location.Location;
import android.os.Parcel;

import binder.StubBase;
import tasks.LocationCallback;

/**
 * Binder the location service calls back; transaction 1 carries a typed Location.
 */
public final class CallbackStub extends StubBase {
    public static final String DESCRIPTOR = "com.google.android.gms.location.internal.ILocationCallback";

    public final LocationCallback callback;

    public CallbackStub(int kind, LocationCallback callback) {
        super(DESCRIPTOR, kind);
        this.callback = callback;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Other codes return false, so Binder treats them as unhandled.
        if (code != 1) {
            return false;
        }
        // A zero marker makes readTyped return null, so the callback can receive null.
        this.callback.onLocation(ParcelUtils.readTyped(data, Location.CREATOR));
        return true;
    }
}
