/*
 * Finds out whether Play services can be used and guides the user when it cannot.
 * checkAvailability returns a status code; getErrorResolutionIntent and showErrorNotification take
 * that code and choose a fix and a notification title for it. Callers must pass codes from
 * checkAvailability for the fix to match.
 */
package gms.signature;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * Checks that Play services can be used and tells the user how to fix it when not.
 */
public class GoogleApiAvailability {
    public static final String PACKAGE = "com.google.android.gms";

    /**
     * 0 usable, 1 not installed, 2 older than minVersion, 3 disabled, 9 not signed by Google.
     */
    public int checkAvailability(Context context, int minVersion) {
        PackageInfo packageInfo;
        try {
            // GET_SIGNATURES is needed so the package's signatures can be verified below.
            packageInfo = context.getPackageManager().getPackageInfo(PACKAGE, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        // Checks run in order: a package that is installed but fails the signature check reports 9
        // even if it is old, and an old, disabled package reports 2, not 3.
        if (!GoogleSignatureVerifier.isGoogleSigned(packageInfo)) {
            return 9;
        }
        // For example, versionCode 12000000 against the minimum of 12451000 gives 2.
        if (packageInfo.versionCode < minVersion) {
            return 2;
        }
        if (!packageInfo.applicationInfo.enabled) {
            return 3;
        }
        return 0;
    }

    /**
     * The store page for statuses 1 and 2, the app's settings for 3, else null.
     */
    public Intent getErrorResolutionIntent(int code, Context context, String source) {
        switch (code) {
            case 1:
            case 2:
                // The referrer parameter carries source, and setPackage makes only the store app
                // open the page.
                Uri uri = Uri.parse("market://details?id=" + PACKAGE).buildUpon().appendQueryParameter("referrer", source).build();
                return new Intent(Intent.ACTION_VIEW, uri).setPackage("com.android.vending");
            case 3:
                // Opens the system settings screen for Play services, where it can be enabled.
                return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", PACKAGE, null));
            default:
                return null;
        }
    }

    public void showErrorNotification(Context context, int code, PendingIntent pendingIntent) {
        String title;
        switch (code) {
            case 1: title = "Get Google Play services"; break;
            case 2: title = "Update Google Play services"; break;
            case 3: title = "Enable Google Play services"; break;
            // Every other code, 9 included, falls through to this title.
            default: title = "Google Play services is not supported"; break;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating the channel on every call is harmless for an existing id: the system reuses the
        // existing channel.
        manager.createNotificationChannel(new NotificationChannel(PACKAGE, "Google Play services", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, PACKAGE)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        // The fixed id 1 means each new notification replaces the previous one; auto-cancel
        // removes it when it is tapped.
        manager.notify(1, notification);
    }
}
