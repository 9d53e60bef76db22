/*
 * Tests the location path against a LocationManagerBinder bound as the Play services location
 * service, with a wrapper that records every binder code it receives. One test calls accept
 * directly to show which code each set of reported features selects. Two tests go through the host
 * plugin's host.locate, and the last checks the scheduler settings, clock and identity mapper from
 * GoogleSignatureVerifier. Each test binds first, then creates the client or plugin and idles the
 * main looper, so the connection is delivered before any request.
 */
package gms.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import channel.LocationMessage;
import channel.OptionsMessage;
import com.google.android.location.internal.LocationManagerBinder;
import host.HostPlugin;
import io.flutter.embedding.engine.FlutterEngine;
import location.LocationClient;
import scheduling.BackendConfig;
import scheduling.Flag;
import scheduling.SchedulerConfig;
import transport.Priority;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * Holds the codes seen by the bound service, in call order; JUnit makes a new instance per
     * test, so each test starts with an empty list.
     */
    final ArrayList<Integer> codes = new ArrayList<>();

    // Binds a stand-in answering with location, recording the codes it is called with.
    void bind(Location location) {
        LocationManagerBinder standIn = new LocationManagerBinder(location);
        // Records each code before forwarding it; transact on standIn runs its onTransact with the
        // same parcels and returns its handled flag.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                codes.add(code);
                return standIn.transact(code, data, reply, flags);
            }
        };
        // Must match the action and package the client binds with, or Robolectric would not hand
        // out this service.
        Intent start = new Intent("com.google.android.location.internal.GoogleLocationManagerService.START").setPackage("com.google.android.gms");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(start, new ComponentName("com.google.android.gms", "Location"), service);
    }

    @Test
    public void acceptTakesThePathOfTheReportedFeatures() {
        Location here = new Location("gps");
        here.setLatitude(1.5);
        bind(here);
        LocationClient client = new LocationClient(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        // The first set leads to code 90 and the second to 82; the third set and null both fall
        // back to 7, so a feature reported at version 0 counts as absent.
        Feature[][] featureSets = {
                {new Feature("location_updates_with_callback", 1)},
                {new Feature("location_updates_with_callback", 0), new Feature("get_last_location_with_request", 1)},
                {new Feature("get_last_location_with_request", 0)},
                null};
        ArrayList<Location> received = new ArrayList<>();
        for (Feature[] features : featureSets) {
            client.features = features;
            // Callbacks reach received before accept returns, since the list is checked with no
            // idling in between.
            GoogleSignatureVerifier.INSTANCE.accept(client, (tasks.LocationCallback) received::add);
        }
        // Each request makes exactly one binder call, and all four deliver the bound location.
        assertEquals(Arrays.asList(90, 82, 7, 7), codes);
        assertEquals(4, received.size());
        for (Location location : received) {
            assertEquals(1.5, location.getLatitude(), 0);
        }
    }

    @Test
    public void pluginLocatesThroughTheBoundService() {
        Location here = new Location("gps");
        here.setLatitude(48.5);
        here.setLongitude(2.25);
        bind(here);
        FlutterEngine engine = new FlutterEngine();
        HostPlugin.register(RuntimeEnvironment.getApplication(), engine, engine);
        shadowOf(Looper.getMainLooper()).idle();
        OptionsMessage options = new OptionsMessage();
        options.id = "trip";
        HashMap reply = new HashMap();
        // The lambda cannot assign a local, so the reply entries are copied into reply; the map is
        // filled by the time send returns.
        engine.send("host.locate", new ArrayList(Collections.singletonList(options)), result -> reply.putAll((Map) result));
        LocationMessage location = (LocationMessage) reply.get("result");
        assertEquals(48.5, location.latitude, 0);
        assertEquals(2.25, location.longitude, 0);
        assertEquals("trip", location.label);
        // host.locate uses only the last-location call, code 7, and copies options.id into the
        // label.
        assertEquals(Arrays.asList(7), codes);
    }

    @Test
    public void noLastLocationRepliesWithError() {
        // With no location, the binder writes a null typed value, which the plugin reports as a
        // no_location error.
        bind(null);
        FlutterEngine engine = new FlutterEngine();
        HostPlugin.register(RuntimeEnvironment.getApplication(), engine, engine);
        shadowOf(Looper.getMainLooper()).idle();
        HashMap reply = new HashMap();
        engine.send("host.locate", new ArrayList(Collections.singletonList(new OptionsMessage())), result -> reply.putAll((Map) result));
        assertEquals("no_location", ((Map) reply.get("error")).get("code"));
    }

    @Test
    public void schedulerClockAndMapperCallbacks() {
        SchedulerConfig config = (SchedulerConfig) GoogleSignatureVerifier.INSTANCE.get();
        assertEquals(3, config.values.size());
        BackendConfig highest = (BackendConfig) config.values.get(Priority.HIGHEST);
        // HIGHEST, DEFAULT and VERY_LOW are the only three entries; VERY_LOW has equal delta and
        // maximum delay, and it is the only one of the two checked that carries flags.
        assertEquals(1000L, highest.delta);
        assertEquals(30000L, ((BackendConfig) config.values.get(Priority.DEFAULT)).delta);
        BackendConfig veryLow = (BackendConfig) config.values.get(Priority.VERY_LOW);
        assertEquals(86400000L, veryLow.delta);
        assertEquals(86400000L, veryLow.maxAllowedDelay);
        assertEquals(Collections.emptySet(), highest.flags);
        assertEquals(new java.util.HashSet(Arrays.asList(Flag.NETWORK_UNMETERED, Flag.DEVICE_IDLE)), veryLow.flags);
        long before = System.currentTimeMillis();
        // The clock value lies between two System.currentTimeMillis reads, so it follows the
        // system clock.
        long now = config.clock.currentTimeMillis();
        assertTrue(now >= before && now <= System.currentTimeMillis());
        Object value = new Object();
        // apply returns the very object it was given.
        assertSame(value, GoogleSignatureVerifier.INSTANCE.apply(value));
    }
}
