/*
 * Gathers several unrelated small implementations in one class. They are a location call to a
 * location service, an identity mapping, a system-time clock, a scheduler configuration supplier,
 * empty scroll callbacks, and a check of a package's signing certificate against KnownSignatures.
 * accept picks its location call by looking up named features that the client reports.
 * isGoogleSigned decides which known certificates apply and delegates the comparison to
 * findMatchingCert, which builds a ByteCertData and relies on CertData.equals.
 */
package gms.signature;

import time.Clock;
import tasks.LocationCallback;
import mapping.ValueMapper;
import remote.LocationRequester;
import transport.Priority;
import binder.ServiceProxy;
import provider.ConfigSupplier;
import location.CallbackStub;
import location.LocationClient;
import location.LocationService;
import location.ParcelUtils;
import location.RequestParams;
import scheduling.BackendConfig;
import scheduling.Flag;
import scheduling.SchedulerConfig;
import request.LocationRequest;
import scroll.ScrollListener;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.internal.ServiceClient;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public final class GoogleSignatureVerifier implements Clock, LocationRequester, ValueMapper, ConfigSupplier, ScrollListener {

    public static GoogleSignatureVerifier cached;
    /**
     * Shared instance; the class holds no instance state, so one object can serve every role.
     */
    public static final GoogleSignatureVerifier INSTANCE = new GoogleSignatureVerifier();

    /**
     * The argument is ignored.
     */
    public GoogleSignatureVerifier(Object o) {
    }

    public GoogleSignatureVerifier() {
    }

    // Prefers the newest call the location service supports and falls back to a plain last-location query.
    @Override
    public final void accept(Object clientArg, Object callbackArg) {
        try {
            LocationCallback callback = (LocationCallback) callbackArg;
            ServiceClient client = (LocationClient) clientArg;
            // The same request object is written for both feature-based calls; the fallback sends
            // none.
            LocationRequest locationRequest = new LocationRequest(Long.MAX_VALUE, 0, false, null);
            Feature[] features = client.getFeatures();
            Feature feature = null;
            // A null feature list skips this lookup; getFeatures is asked again for the second
            // one.
            if (features != null) {
                int index = 0;
                while (true) {
                    if (index >= features.length) {
                        // -1 marks the name as not found.
                        index = -1;
                        break;
                    } else if ("location_updates_with_callback".equals(features[index].name)) {
                        break;
                    } else {
                        index++;
                    }
                }
                if (index >= 0) {
                    feature = features[index];
                }
                // A feature found with a version below 1 is treated like a missing one.
                if (feature != null && feature.version() >= 1) {
                    ServiceProxy service = (LocationService) client.getService();
                    CallbackStub stub = new CallbackStub(1, callback);
                    RequestParams params = new RequestParams(4, null, stub, null, null);
                    Parcel data = service.obtainData();
                    ParcelUtils.writeTyped(data, locationRequest);
                    ParcelUtils.writeTyped(data, params);
                    // Returns right after sending; this code reads no reply and leaves delivery to
                    // the stub that wraps callback.
                    service.send(data, 90);
                    return;
                }
            }
            // If this loop finds nothing, feature may still hold the first lookup's match, but
            // that match already failed the version check, so the test below stays false.
            Feature[] laterFeatures = client.getFeatures();
            if (laterFeatures != null) {
                int index = 0;
                while (true) {
                    if (index >= laterFeatures.length) {
                        index = -1;
                        break;
                    } else if ("get_last_location_with_request".equals(laterFeatures[index].name)) {
                        break;
                    } else {
                        index++;
                    }
                }
                if (index >= 0) {
                    feature = laterFeatures[index];
                }
                if (feature != null && feature.version() >= 1) {
                    ServiceProxy service = (LocationService) client.getService();
                    CallbackStub stub = new CallbackStub(1, callback);
                    Parcel data = service.obtainData();
                    ParcelUtils.writeTyped(data, locationRequest);
                    // Here the stub is written as a raw binder instead of inside RequestParams.
                    data.writeStrongBinder(stub);
                    service.send(data, 82);
                    return;
                }
            }
            ServiceProxy service = (LocationService) client.getService();
            Parcel data = service.obtainData();
            Parcel reply = Parcel.obtain();
            // data is recycled on every path; reply is recycled here when an exception is
            // rethrown, otherwise after it is read below.
            try {
                // The fallback is synchronous: flag 0 blocks until the reply arrives, and the
                // reply is read on the calling thread.
                service.remote.transact(7, data, reply, 0);
                reply.readException();
            } catch (RemoteException | RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
            // Only this path reads the location here and hands it to callback directly.
            Location location = (Location) ParcelUtils.readTyped(reply, Location.CREATOR);
            reply.recycle();
            callback.onLocation(location);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final Object apply(Object value) {
        return value;
    }

    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    // Scheduler settings for every priority, using a new instance of this class as the clock.
    @Override
    public final Object get() {
        GoogleSignatureVerifier clock = new GoogleSignatureVerifier();
        HashMap map = new HashMap<>();
        // Three entries are configured; the check below throws if Priority declares more constants
        // than that.
        map.put(Priority.DEFAULT, new BackendConfig(30000L, 86400000L, Collections.emptySet()));
        map.put(Priority.HIGHEST, new BackendConfig(1000L, 86400000L, Collections.emptySet()));
        map.put(Priority.VERY_LOW, new BackendConfig(86400000L, 86400000L, Collections.unmodifiableSet(new HashSet(Arrays.asList(Flag.NETWORK_UNMETERED, Flag.DEVICE_IDLE)))));
        if (map.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        return new SchedulerConfig(clock, map);
    }

    /**
     * Both scroll callbacks ignore their events.
     */
    @Override
    public final void onScrollLimit(int deviceId, int source, int axis, boolean isStart) {
    }

    @Override
    public final void onScrollProgress(int deviceId, int source, int axis, int delta) {
    }

    // Play Store and Play services packages that are not system apps are only checked against the first known certificate.
    public static boolean isGoogleSigned(PackageInfo packageInfo) {
        // True when any known certificate may match; false limits the check to the first one.
        boolean checkAllCerts;
        if (packageInfo != null) {
            if ("com.android.vending".equals(packageInfo.packageName) || "com.google.android.gms".equals(packageInfo.packageName)) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // Either flag allows all known certificates.
                checkAllCerts = applicationInfo != null && (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
            } else {
                // Any other package may match any known certificate.
                checkAllCerts = true;
            }
            // A package without signature data is never reported as Google-signed.
            if (packageInfo.signatures != null) {
                // findMatchingCert returns the matching candidate or null, so only a non-null
                // result counts as signed.
                return (checkAllCerts ? findMatchingCert(packageInfo, KnownSignatures.googleCerts) : findMatchingCert(packageInfo, KnownSignatures.googleCerts[0])) != null;
            }
            return false;
        }
        return false;
    }

    public static CertData findMatchingCert(PackageInfo packageInfo, CertData... candidates) {
        Signature[] signatures = packageInfo.signatures;
        if (signatures == null) {
            return null;
        }
        // An empty signature array also returns null here.
        if (signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }
        // Only the first 25 bytes feed the hash, but equality still compares the full bytes.
        ByteCertData byteCertData = new ByteCertData(packageInfo.signatures[0].toByteArray());
        for (int i = 0; i < candidates.length; i++) {
            // equals runs on the candidate, so the hash check comes first, and the candidate
            // itself, not the built object, is returned on a match.
            if (candidates[i].equals(byteCertData)) {
                return candidates[i];
            }
        }
        return null;
    }

    // Rethrows checked binder exceptions unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
