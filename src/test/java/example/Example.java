/*
 * Runs the program once as a printed walkthrough, with no assertions. It binds a
 * LocationManagerBinder as the location service, registers the host plugin and sends every host
 * channel message, printing each reply. Then it calls the library pieces directly: feature-chosen
 * location requests, signature checks, the certificate binder, the availability notification,
 * scheduler settings, a dialog, a parcel round trip, the encoders, a list iterator and the result
 * holder. The channel calls share texture state, so later messages depend on ids 1 and 2 being
 * created first.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.Location;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ListIterator;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.detection.BoundingBox;
import app.detection.BoundingBoxEncoder;
import app.detection.DetectionParcel;
import app.detection.FieldTag;
import app.detection.ImmutableList;
import app.detection.ProtoErrorEncoderA;
import app.detection.ProtoErrorEncoderB;
import app.detection.ProtoErrorEncoderC;
import app.detection.ProtoErrorEncoderD;
import app.detection.ProtoErrorEncoderE;
import app.detection.ProtoMarker;
import app.detection.Region;
import app.detection.ResultHolder;
import builders.ResultBuilder;
import channel.ByteMessage;
import channel.ConfigMessage;
import channel.DisposeMessage;
import channel.KeyMessage;
import channel.OptionsMessage;
import channel.PairMessage;
import channel.SizeMessage;
import channel.TokenMessage;
import com.google.android.location.internal.LocationManagerBinder;
import encoding.ObjectEncoder;
import gms.signature.AvailabilityHandler;
import gms.signature.ByteCertData;
import gms.signature.CancelDialogFragment;
import gms.signature.CertData;
import gms.signature.Feature;
import gms.signature.GoogleApiAvailability;
import gms.signature.GoogleSignatureVerifier;
import gms.signature.KnownSignatures;
import host.HostApi;
import host.HostPlugin;
import io.flutter.embedding.engine.FlutterEngine;
import scheduling.BackendConfig;
import scheduling.SchedulerConfig;
import wrapper.ObjectWrapper;

/**
 * Plays the Flutter engine for the plugin, then the caller of the library code.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    final FlutterEngine engine = new FlutterEngine();

    @Test
    public void run() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Location here = new Location("gps");
        here.setLatitude(48.8584);
        here.setLongitude(2.2945);
        // The client binds by this action and package, so Robolectric hands it the
        // LocationManagerBinder, which answers with the here location.
        Intent start = new Intent("com.google.android.location.internal.GoogleLocationManagerService.START").setPackage("com.google.android.gms");
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(start, new ComponentName("com.google.android.gms", "LocationService"), new LocationManagerBinder(here));
        HostApi api = HostPlugin.register(context, engine, engine);
        // Idling the main looper delivers the service connection, which host.locate and the
        // location loop below need in order to reach the binder.
        shadowOf(Looper.getMainLooper()).idle();

        ByteMessage bytes = new ByteMessage();
        bytes.label = "camera";
        send("host.createFromBytes", bytes);
        PairMessage pair = new PairMessage();
        pair.first = "preview";
        pair.second = "photo";
        // This creates id 2 after id 1 from createFromBytes; ids follow creation order and index
        // engine.textures at id - 1.
        send("host.createFromPair", pair);
        SizeMessage size = new SizeMessage();
        size.textureId = 1L;
        size.width = 640L;
        size.height = 480L;
        send("host.setSize", size);
        // Texture id 1 sits at index 0, so this prints 640x480.
        System.out.println("  texture 1 is now " + engine.textures.get(0).width + "x" + engine.textures.get(0).height);
        // Sent twice: once the first call has renamed "preview" to "photo", the second finds no
        // "preview" and replies not_found, as ChannelTest shows.
        send("host.updateFromPair", pair);
        send("host.updateFromPair", pair);
        ConfigMessage config = new ConfigMessage();
        config.key = "quality";
        config.value = "high";
        send("host.applyConfig", config);
        // getInfo takes no message, so a null argument is passed.
        send("host.getInfo", null);
        OptionsMessage options = new OptionsMessage();
        options.id = "trip-1";
        // Reaches the bound service with code 7 and replies with here's coordinates, labelled with
        // the id "trip-1".
        send("host.locate", options);
        KeyMessage key = new KeyMessage();
        key.key = "ph";
        // Only "photo" matches "ph".
        send("host.list", key);
        TokenMessage token = new TokenMessage();
        token.textureId = 2L;
        send("host.submit", token);
        // The single submit leaves frames at 1.
        System.out.println("  texture 2 frames: " + engine.textures.get(1).frames);
        send("host.removeConfig", config);
        send("host.getInfo", null);
        DisposeMessage dispose = new DisposeMessage();
        dispose.textureId = 1L;
        send("host.dispose", dispose);
        System.out.println("  texture 1 released: " + engine.textures.get(0).released);
        // A KeyMessage with a null key lists all names left after the dispose.
        send("host.list", new KeyMessage());
        // A null message comes back as a wrapped NullPointerException error in the reply, not as a
        // thrown exception.
        send("host.submit", null);

        System.out.println("location request, by the features the client reports:");
        // The reported features choose which binder call the request takes, as LocationTest
        // traces; null features fall back to the plain last-location call. The callback runs
        // before accept returns, so each printed line follows its own request.
        Feature[][] featureSets = {{new Feature("location_updates_with_callback", 1)}, {new Feature("get_last_location_with_request", 2)}, null};
        for (Feature[] features : featureSets) {
            api.locationClient.features = features;
            GoogleSignatureVerifier.INSTANCE.accept(api.locationClient, (tasks.LocationCallback) location ->
                    System.out.println("  " + (features == null ? "none" : features[0].name) + " -> " + location.getLatitude() + ", " + location.getLongitude()));
        }

        System.out.println("signature check:");
        byte[] google = KnownSignatures.googleCerts[0].getCertBytes();
        byte[] other = Arrays.copyOf(google, google.length);
        // other differs from Google's certificate only in the byte at index 100, which is enough
        // to stop it matching.
        other[100]++;
        // Following SignatureTest, only the first set, a single Google signature, counts as Google
        // signed; two signatures fail even when one is Google's, and an empty set fails too.
        Signature[][] signatureSets = {{new Signature(google)}, {new Signature(other)}, {}, {new Signature(google), new Signature(other)}};
        String[] signatureNames = {"Google's certificate", "another certificate", "no certificate", "two certificates"};
        for (int i = 0; i < signatureSets.length; i++) {
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = "com.example.signed";
            packageInfo.signatures = signatureSets[i];
            // findMatchingCert is compared by identity, so a match prints only when it returns the
            // very googleCerts[0] object.
            System.out.println("  " + signatureNames[i] + ": isGoogleSigned " + GoogleSignatureVerifier.isGoogleSigned(packageInfo) + ", findMatchingCert " + (GoogleSignatureVerifier.findMatchingCert(packageInfo, KnownSignatures.googleCerts) == KnownSignatures.googleCerts[0] ? "Google's certificate" : "none"));
        }

        System.out.println("certificate over binder:");
        CertData cert = new ByteCertData(google);
        for (int code = 1; code <= 3; code++) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            // The binder checks this interface token first, so it has to lead the data parcel.
            data.writeInterfaceToken("com.google.android.gms.common.internal.ICertData");
            boolean handled = cert.transact(code, data, reply, 0);
            // Rewinds to read what the binder wrote; readException consumes the no-exception
            // header that comes before the payload.
            reply.setDataPosition(0);
            String answer = "";
            if (handled) {
                reply.readException();
                // Code 1 returns the certificate bytes wrapped in a binder and code 2 returns its
                // hash as an int; code 3 is not handled, so nothing is read for it.
                answer = code == 1 ? ((byte[]) ObjectWrapper.unwrap(reply.readStrongBinder())).length + " certificate bytes" : "hash " + reply.readInt();
            }
            System.out.println("  code " + code + ": handled " + handled + " " + answer);
        }
        // Equality and hashCode follow the certificate bytes: a clone of google matches, other
        // does not.
        System.out.println("  equal to a copy: " + cert.equals(new ByteCertData(google.clone())) + ", same hashCode: " + (cert.hashCode() == new ByteCertData(google.clone()).hashCode()) + ", equal to another: " + cert.equals(new ByteCertData(other)));

        System.out.println("availability notification:");
        NotificationManager notifications = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        AvailabilityHandler handler = new AvailabilityHandler(new GoogleApiAvailability(), context);
        // With no Play services package installed, message 1 posts a notification whose intent
        // opens the market page for it.
        handler.handleMessage(Message.obtain(handler, 1));
        System.out.println("  Play services absent: " + shadowOf(notifications).size() + " notification, opening " + shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent().getData());
        // The printed count shows whether message 5 posted a further notification.
        handler.handleMessage(Message.obtain(handler, 5));
        System.out.println("  message 5: still " + shadowOf(notifications).size() + " notification");

        System.out.println("scheduler settings:");
        // get() builds the scheduler settings; each entry maps a priority to its BackendConfig.
        SchedulerConfig scheduler = (SchedulerConfig) GoogleSignatureVerifier.INSTANCE.get();
        for (Object entry : scheduler.values.entrySet()) {
            BackendConfig backend = (BackendConfig) ((Map.Entry) entry).getValue();
            System.out.println("  " + ((Map.Entry) entry).getKey() + ": delta " + backend.delta + ", max delay " + backend.maxAllowedDelay + ", flags " + backend.flags);
        }

        // currentTimeMillis reads the system clock, and apply hands its argument back unchanged,
        // so this prints "x".
        System.out.println("clock " + GoogleSignatureVerifier.INSTANCE.currentTimeMillis() + ", mapper apply(\"x\") = " + GoogleSignatureVerifier.INSTANCE.apply("x"));
        GoogleSignatureVerifier.INSTANCE.onScrollLimit(0, 0, 0, true);
        GoogleSignatureVerifier.INSTANCE.onScrollProgress(0, 0, 0, 5);

        Activity activity = Robolectric.setupActivity(Activity.class);
        CancelDialogFragment dialog = new CancelDialogFragment();
        dialog.show(activity.getFragmentManager(), "cancel");
        // show only commits a transaction; executing it creates the dialog, which getDialog needs
        // below.
        activity.getFragmentManager().executePendingTransactions();
        // onCancel leaves the dialog showing, as the printed line confirms.
        dialog.onCancel(dialog.getDialog());
        System.out.println("dialog cancelled, still showing: " + dialog.getDialog().isShowing());

        DetectionParcel detection = new DetectionParcel();
        detection.xMin = 10;
        detection.yMin = 20;
        detection.xMax = 110;
        detection.yMax = 220;
        detection.width = 100;
        detection.height = 200;
        detection.valid = true;
        detection.label = "cat";
        Parcel parcel = Parcel.obtain();
        detection.writeToParcel(parcel, 0);
        // Rewind before reading: after writeToParcel the position sits at the end of the written
        // data.
        parcel.setDataPosition(0);
        System.out.println("parcel read back: " + show(DetectionParcel.CREATOR.createFromParcel(parcel)));

        System.out.print("BoundingBoxEncoder adds:");
        // The lambda serves as the encoder context and prints each field descriptor's name, its
        // FieldTag number and the value passed for it.
        BoundingBoxEncoder.INSTANCE.encode(new BoundingBox(), (encoding.ObjectEncoderContext) (descriptor, value) ->
                System.out.print(" " + descriptor.name + "#" + ((FieldTag) descriptor.properties.get(ProtoMarker.class)).tag + "=" + value));
        System.out.println();

        System.out.println("error encoders:");
        for (ObjectEncoder encoder : new ObjectEncoder[] {ProtoErrorEncoderA.INSTANCE, ProtoErrorEncoderB.INSTANCE, ProtoErrorEncoderC.INSTANCE, ProtoErrorEncoderD.INSTANCE, ProtoErrorEncoderE.INSTANCE}) {
            try {
                // Each encoder gets a String and a null context; only a ClassCastException is
                // caught, so any other exception ends the run.
                encoder.encode("text", null);
            } catch (ClassCastException e) {
                System.out.println("  " + encoder.getClass().getSimpleName() + " throws " + e);
            }
        }

        ImmutableList list = new ImmutableList("a", "b", "c");
        ListIterator iterator = list.listIterator(0);
        StringBuilder walk = new StringBuilder();
        // Walking forwards then backwards from index 0 prints "abccba": next yields a, b, c and
        // leaves the cursor at 3, then previous returns c, b, a.
        while (iterator.hasNext()) {
            walk.append(iterator.next());
        }
        while (iterator.hasPrevious()) {
            walk.append(iterator.previous());
        }
        System.out.println("list iterator forwards and back: " + walk);
        // For three elements the valid start indexes are 0 to 3, so -1 and 5 lie just outside on
        // each side; a line prints only if the call throws.
        for (int index : new int[] {-1, 5}) {
            try {
                list.listIterator(index);
            } catch (IndexOutOfBoundsException e) {
                System.out.println("  listIterator(" + index + "): " + e.getMessage());
            }
        }

        ResultBuilder builder = new ResultBuilder();
        builder.first = new Region();
        builder.second = 7;
        ResultHolder holder = new ResultHolder(builder);
        // first is kept as the same object, so the first check prints true, and second prints 7.
        System.out.println("result holder: region " + (holder.first == builder.first) + ", second " + holder.second + ", third " + holder.third);
        builder.second = "seven";
        // Only a ClassCastException from the constructor is caught and printed.
        try {
            new ResultHolder(builder);
        } catch (ClassCastException e) {
            System.out.println("  a String as second: " + e.getClass().getSimpleName());
        }
    }

    void send(String channel, Object argument) {
        // The argument goes in a one-element list, the form every host call here uses, even when
        // the argument is null.
        ArrayList message = new ArrayList();
        message.add(argument);
        engine.send(channel, message, reply -> System.out.println(channel + " -> " + show(reply)));
    }

    // Maps and the public fields of message objects, printed by content.
    static String show(Object value) {
        // Maps print each key with its value shown recursively, so nested maps and message objects
        // print by content.
        if (value instanceof Map) {
            StringBuilder text = new StringBuilder("{");
            for (Object entry : ((Map) value).entrySet()) {
                text.append(" ").append(((Map.Entry) entry).getKey()).append(": ").append(show(((Map.Entry) entry).getValue()));
            }
            return text.append(" }").toString();
        }
        // null and java.* values, such as String, Long or lists, fall back to their toString.
        if (value == null || value.getClass().getName().startsWith("java.")) {
            return String.valueOf(value);
        }
        StringBuilder text = new StringBuilder(value.getClass().getSimpleName()).append("{");
        // getFields covers public fields, inherited ones too; static fields are skipped, and
        // values are appended by toString rather than shown recursively.
        for (Field field : value.getClass().getFields()) {
            try {
                if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    text.append(" ").append(field.getName()).append(": ").append(field.get(value));
                }
            } catch (IllegalAccessException e) {
                // A failed read becomes an AssertionError, so the run stops.
                throw new AssertionError(e);
            }
        }
        return text.append(" }").toString();
    }
}
