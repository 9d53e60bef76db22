/*
 * Serves each channel call on the host side. Textures come from the TextureRegistry and live in
 * two SparseArrays keyed by the same int texture id, one for the SurfaceProducer and one for its
 * name; create and dispose must keep both in step. Settings are a plain string map, and locate
 * hands the LocationClient bound at construction to GoogleSignatureVerifier.INSTANCE. Results go
 * to ReplyCallback.onSuccess, and failures to onError as ErrorDetails.
 */
package host;

import android.content.Context;
import android.util.SparseArray;

import io.flutter.view.TextureRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import channel.ByteMessage;
import channel.ConfigMessage;
import channel.DisposeMessage;
import channel.KeyMessage;
import channel.ListMessage;
import channel.LocationMessage;
import channel.OptionsMessage;
import channel.PairMessage;
import channel.ReplyCallback;
import channel.TokenMessage;
import channel.ValueMessage;
import failure.ErrorDetails;
import gms.signature.GoogleSignatureVerifier;
import location.LocationClient;
import tasks.LocationCallback;

/**
 * The host side of each channel method: named textures, settings and the last location.
 */
public final class HostApi {
    public final TextureRegistry textureRegistry;
    /**
     * A texture is live while it has an entry here; only live textures can be released or given
     * frames.
     */
    public final SparseArray<TextureRegistry.SurfaceProducer> surfaceProducers = new SparseArray<>();
    /**
     * Same keys as surfaceProducers; names may be null and may repeat, since create does not check
     * for duplicates.
     */
    public final SparseArray<String> textureNames = new SparseArray<>();
    /**
     * Holds the last value applied for each key.
     */
    public final HashMap<String, String> settings = new HashMap<>();
    /**
     * Starts binding in its constructor; the service interface arrives later, through
     * onServiceConnected.
     */
    public final LocationClient locationClient;

    public HostApi(Context context, TextureRegistry textureRegistry) {
        this.textureRegistry = textureRegistry;
        this.locationClient = new LocationClient(context);
    }

    public final void createFromBytes(ByteMessage message, ReplyCallback callback) {
        // Only the label is used, as the new texture's name.
        callback.onSuccess(create(message.label));
    }

    public final void dispose(DisposeMessage message) {
        // Unknown ids are ignored. For a known id the producer is released first, and then both
        // entries are removed, so submit, list and updateFromPair no longer see it.
        int textureId = message.textureId.intValue();
        TextureRegistry.SurfaceProducer surfaceProducer = this.surfaceProducers.get(textureId);
        if (surfaceProducer != null) {
            surfaceProducer.release();
            this.surfaceProducers.remove(textureId);
            this.textureNames.remove(textureId);
        }
    }

    public final void createFromPair(PairMessage message, ReplyCallback callback) {
        // Only first is used, as the name.
        callback.onSuccess(create(message.first));
    }

    public final void updateFromPair(PairMessage message, ReplyCallback callback) {
        // Scans in ascending id order and renames only the first match, with Objects.equals
        // letting null match null. For example, names {3:"a", 8:"b"} with first "b" and second "c"
        // become {3:"a", 8:"c"}, and the reply is value 8, name "c"; first "z" changes nothing and
        // replies not_found.
        for (int i = 0; i < this.textureNames.size(); i++) {
            if (Objects.equals(this.textureNames.valueAt(i), message.first)) {
                this.textureNames.setValueAt(i, message.second);
                callback.onSuccess(valueMessage(this.textureNames.keyAt(i), message.second));
                return;
            }
        }
        callback.onError(new ErrorDetails("not_found", "No texture named " + message.first, null));
    }

    public final void applyConfig(ConfigMessage message) {
        // A second put for the same key replaces its value; a null value is stored, not treated as
        // a removal.
        this.settings.put(message.key, message.value);
    }

    public final void locate(OptionsMessage message, ReplyCallback callback) {
        // Runs when a location or null arrives: null becomes a no_location error, and anything
        // else becomes a reply with latitude, longitude and the request's id as label.
        LocationCallback locationCallback = location -> {
            if (location == null) {
                callback.onError(new ErrorDetails("no_location", "No last location", null));
                return;
            }
            LocationMessage locationMessage = new LocationMessage();
            locationMessage.latitude = location.getLatitude();
            locationMessage.longitude = location.getLongitude();
            locationMessage.label = message.id;
            callback.onSuccess(locationMessage);
        };
        // The reply is sent only when the callback runs, not when this method returns.
        GoogleSignatureVerifier.INSTANCE.accept(this.locationClient, locationCallback);
    }

    public final void list(KeyMessage message, ReplyCallback callback) {
        ListMessage listMessage = new ListMessage();
        listMessage.names = new ArrayList();
        for (int i = 0; i < this.textureNames.size(); i++) {
            String name = this.textureNames.valueAt(i);
            // With key "ca" and names {1:"cat", 2:"dog", 4:null}, the reply is ["cat"]; with a
            // null key it is ["cat", "dog", null].
            if (message.key == null || (name != null && name.startsWith(message.key))) {
                listMessage.names.add(name);
            }
        }
        callback.onSuccess(listMessage);
    }

    public final void removeConfig(ConfigMessage message) {
        // Removing a key that is not present changes nothing.
        this.settings.remove(message.key);
    }

    public final HashMap<String, String> getInfo() {
        // Returns a copy, so changes made by the caller leave settings untouched.
        return new HashMap<>(this.settings);
    }

    public final void submit(TokenMessage message, ReplyCallback callback) {
        // Unknown ids reply not_found and change nothing; known ids get a frame scheduled and a
        // null reply.
        TextureRegistry.SurfaceProducer surfaceProducer = this.surfaceProducers.get(message.textureId.intValue());
        if (surfaceProducer == null) {
            callback.onError(new ErrorDetails("not_found", "No texture " + message.textureId, null));
            return;
        }
        surfaceProducer.scheduleFrame();
        callback.onSuccess(null);
    }

    // A new texture under name; its id and name are the reply.
    private ValueMessage create(String name) {
        TextureRegistry.SurfaceProducer surfaceProducer = this.textureRegistry.createSurfaceProducer();
        // The long id is narrowed to int to key both arrays, and this same int goes into the
        // reply, so later messages must use it.
        int textureId = (int) surfaceProducer.id();
        this.surfaceProducers.put(textureId, surfaceProducer);
        this.textureNames.put(textureId, name);
        return valueMessage(textureId, name);
    }

    private static ValueMessage valueMessage(long textureId, String name) {
        ValueMessage valueMessage = new ValueMessage();
        valueMessage.value = textureId;
        valueMessage.name = name;
        return valueMessage;
    }
}
