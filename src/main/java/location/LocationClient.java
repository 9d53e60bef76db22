/*
 * Binds to the Play services location service by action and package when it is built, acting as
 * its own ServiceConnection. On connect the binder is wrapped in a LocationService and stored as
 * service; on disconnect service goes back to null, so getService returns the proxy only between
 * those two callbacks.
 */
package location;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.internal.ServiceClient;

/**
 * Binds Play services' location service and keeps it while connected.
 */
public final class LocationClient extends ServiceClient implements ServiceConnection {
    public LocationClient(Context context) {
        Intent intent = new Intent("com.google.android.location.internal.GoogleLocationManagerService.START");
        // bindService requires an explicit intent, hence setPackage; BIND_AUTO_CREATE starts the
        // service if it is not running.
        context.bindService(intent.setPackage("com.google.android.gms"), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.service = new LocationService(binder);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.service = null;
    }
}
