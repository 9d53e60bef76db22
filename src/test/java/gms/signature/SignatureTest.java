/*
 * Tests the Play services signature, certificate, availability and dialog pieces under
 * Robolectric. signed builds PackageInfo objects from raw certificate bytes. These are checked
 * directly against the known Google certificate, or installed into Robolectric's package manager
 * so that GoogleApiAvailability and AvailabilityHandler see a com.google.android.gms package with
 * a chosen signature, version and enabled state. transact drives a CertData binder the way a
 * remote caller would.
 */
package gms.signature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Message;
import android.os.Parcel;
import android.provider.Settings;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import wrapper.ObjectWrapper;

@RunWith(RobolectricTestRunner.class)
public class SignatureTest {
    /**
     * The first known Google certificate; every positive match in these tests uses these bytes.
     */
    static final byte[] GOOGLE = KnownSignatures.googleCerts[0].getCertBytes();
    /**
     * GOOGLE cut or zero-padded to exactly 1000 bytes, used throughout as a certificate that does
     * not match.
     */
    static final byte[] OTHER = Arrays.copyOf(GOOGLE, 1000);

    static PackageInfo signed(String packageName, byte[]... certificates) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        // applicationInfo is filled so tests can flip enabled and install the package with its
        // name set.
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        // No certificates give an empty array, which counts as unsigned.
        packageInfo.signatures = new Signature[certificates.length];
        for (int i = 0; i < certificates.length; i++) {
            packageInfo.signatures[i] = new Signature(certificates[i]);
        }
        return packageInfo;
    }

    @Test
    public void onlyASinglePackageSignatureOfGoogleMatches() {
        assertTrue(GoogleSignatureVerifier.isGoogleSigned(signed("com.google.android.gms", GOOGLE)));
        assertSame(KnownSignatures.googleCerts[0], GoogleSignatureVerifier.findMatchingCert(signed("app", GOOGLE), KnownSignatures.googleCerts));
        assertFalse(GoogleSignatureVerifier.isGoogleSigned(signed("app", OTHER)));
        // Two signatures fail even when one is Google's; only a single signature can match.
        assertFalse(GoogleSignatureVerifier.isGoogleSigned(signed("app", GOOGLE, OTHER)));
        assertFalse(GoogleSignatureVerifier.isGoogleSigned(signed("app")));
        PackageInfo unsigned = signed("app");
        unsigned.signatures = null;
        // A null signatures array is also rejected, without an exception.
        assertFalse(GoogleSignatureVerifier.isGoogleSigned(unsigned));
    }

    @Test
    public void certificateAnswersOverBinder() throws Exception {
        CertData cert = new ByteCertData(GOOGLE.clone());
        Parcel reply = transact(cert, 1);
        assertArrayEquals(GOOGLE, (byte[]) ObjectWrapper.unwrap(reply.readStrongBinder()));
        // Code 2 replies with the same value as hashCode; code 3 is unknown, so transact returns
        // false and the helper returns null.
        assertEquals(cert.hashCode(), transact(cert, 2).readInt());
        assertNull(transact(cert, 3));
        // Equality follows the bytes: a cert built from a clone equals the known one and shares
        // its hash.
        assertEquals(KnownSignatures.googleCerts[0], cert);
        assertEquals(KnownSignatures.googleCerts[0].hashCode(), cert.hashCode());
        assertNotEquals(cert, new ByteCertData(OTHER));
    }

    static Parcel transact(CertData cert, int code) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.common.internal.ICertData");
        // Unhandled codes return null without reading the reply.
        if (!cert.transact(code, data, reply, 0)) {
            return null;
        }
        reply.setDataPosition(0);
        // Rewinding and consuming the no-exception header leaves the reply at the payload;
        // readException throws if the binder wrote an exception instead.
        reply.readException();
        return reply;
    }

    @Test
    public void availabilityFollowsPlayServicesPackage() {
        Application context = RuntimeEnvironment.getApplication();
        GoogleApiAvailability availability = new GoogleApiAvailability();
        // Traced results for a minimum version of 10: no package gives 1, a package signed with
        // OTHER gives 9, and Google-signed at version 10 gives 0. Asking for 11 gives 2, and
        // disabling the package gives 3.
        assertEquals(1, availability.checkAvailability(context, 10));
        PackageInfo gms = signed("com.google.android.gms", OTHER);
        gms.versionCode = 10;
        // installPackage is called again after every change so the package manager reports the new
        // state.
        shadowOf(context.getPackageManager()).installPackage(gms);
        assertEquals(9, availability.checkAvailability(context, 10));
        gms.signatures[0] = new Signature(GOOGLE);
        shadowOf(context.getPackageManager()).installPackage(gms);
        assertEquals(0, availability.checkAvailability(context, 10));
        assertEquals(2, availability.checkAvailability(context, 11));
        gms.applicationInfo.enabled = false;
        shadowOf(context.getPackageManager()).installPackage(gms);
        assertEquals(3, availability.checkAvailability(context, 10));
    }

    @Test
    public void availabilityHandlerNotifiesWithResolution() {
        Application context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        AvailabilityHandler handler = new AvailabilityHandler(new GoogleApiAvailability(), context);
        // Message 2 posts nothing, while message 1 with Play services missing posts a notification
        // whose intent opens the market page through com.android.vending.
        handler.handleMessage(Message.obtain(handler, 2));
        assertEquals(0, notifications.size());
        handler.handleMessage(Message.obtain(handler, 1));
        Intent intent = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals("market://details?id=com.google.android.gms&referrer=n", intent.getDataString());
        PackageInfo gms = signed("com.google.android.gms", GOOGLE);
        // Installed at the required version but disabled, so the notification's intent switches to
        // the application details settings screen.
        gms.versionCode = GooglePlayServices.version;
        gms.applicationInfo.enabled = false;
        shadowOf(context.getPackageManager()).installPackage(gms);
        handler.handleMessage(Message.obtain(handler, 1));
        intent = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // Clearing earlier notifications lets the final check show that an available, enabled
        // package gets no notification.
        manager.cancelAll();
        gms.applicationInfo.enabled = true;
        shadowOf(context.getPackageManager()).installPackage(gms);
        handler.handleMessage(Message.obtain(handler, 1));
        assertEquals(0, notifications.size());
    }

    @Test
    public void cancellingTheDialogIsIgnored() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CancelDialogFragment fragment = new CancelDialogFragment();
        fragment.show(activity.getFragmentManager(), "dialog");
        activity.getFragmentManager().executePendingTransactions();
        // Cancelling neither dismisses the dialog nor removes the fragment.
        fragment.onCancel(fragment.getDialog());
        assertTrue(fragment.getDialog().isShowing());
        assertTrue(fragment.isAdded());
    }
}
