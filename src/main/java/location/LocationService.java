/*
 * Client proxy for the location service binder; every call that ServiceProxy.obtainData starts
 * carries DESCRIPTOR as its token.
 */
package location;

import android.os.IBinder;

import binder.ServiceProxy;

/**
 * Play services' location service, reached through its binder.
 */
public final class LocationService extends ServiceProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.location.internal.IGoogleLocationManagerService";

    public LocationService(IBinder binder) {
        super(binder, DESCRIPTOR);
    }
}
