/*
 * Single-method callback, which lets HostApi.locate pass a lambda.
 */
package tasks;

import android.location.Location;

/**
 * Receives the last location, which may be null.
 */
public interface LocationCallback {
    void onLocation(Location location);
}
