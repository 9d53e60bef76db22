/*
 * Handles a message asking for an availability check through GoogleApiAvailability and, for a few
 * failure statuses, posts an error notification. The notification opens the resolution intent when
 * one exists. The handler keeps the application context of whatever context it is given. It runs
 * on the calling thread's looper when that thread has one, otherwise on the main looper.
 */
package gms.signature;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import binder.LooperHandler;

public final class AvailabilityHandler extends LooperHandler {

    public final GoogleApiAvailability availability;

    public final Context context;

    public AvailabilityHandler(GoogleApiAvailability googleApiAvailability, Context context) {
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 0);
        this.availability = googleApiAvailability;
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        // Every message other than 1 is logged and dropped.
        if (what != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + what);
            return;
        }
        // The version from GooglePlayServices is passed as the minimum to check against.
        int minVersion = GooglePlayServices.version;
        GoogleApiAvailability googleApiAvailability = this.availability;
        Context context = this.context;
        int status = googleApiAvailability.checkAvailability(context, minVersion);
        // Only these four status codes lead to a notification; any other status does nothing.
        if (status == 1 || status == 2 || status == 3 || status == 9) {
            Intent errorResolutionIntent = googleApiAvailability.getErrorResolutionIntent(status, context, "n");
            // Without a resolution intent the notification gets a null PendingIntent.
            googleApiAvailability.showErrorNotification(context, status, errorResolutionIntent == null ? null : PendingIntent.getActivity(context, 0, errorResolutionIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }
}
