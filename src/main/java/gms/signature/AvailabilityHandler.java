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
        // Uses the calling thread's looper, or the main looper when that thread has none.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 0);
        this.availability = googleApiAvailability;
        // Keeps only the application context, never the caller's own context.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        // Only message code 1 is handled; all other codes are logged and dropped.
        if (what != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + what);
            return;
        }
        int minVersion = GooglePlayServices.version;
        GoogleApiAvailability googleApiAvailability = this.availability;
        Context context = this.context;
        int isGooglePlayServicesAvailable = googleApiAvailability.checkAvailability(context, minVersion);
        int apiLevel = ApiLevel.code;
        // Only these four status codes raise a notification; every other status is ignored.
        if (isGooglePlayServicesAvailable == 1 || isGooglePlayServicesAvailable == 2 || isGooglePlayServicesAvailable == 3 || isGooglePlayServicesAvailable == 9) {
            Intent errorResolutionIntent = googleApiAvailability.getErrorResolutionIntent(isGooglePlayServicesAvailable, context, "n");
            // Without a resolution intent the notification gets a null PendingIntent.
            googleApiAvailability.showErrorNotification(context, isGooglePlayServicesAvailable, errorResolutionIntent == null ? null : PendingIntent.getActivity(context, 0, errorResolutionIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }
}
