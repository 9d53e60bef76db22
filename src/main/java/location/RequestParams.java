/*
 * Parcelable bundle of an operation number, an optional LocationRequest, a callback binder, an
 * optional PendingIntent and a tag. writeToParcel and CREATOR use the same field order: int, typed
 * request, strong binder, typed PendingIntent, string. A change to one must be mirrored in the
 * other, or every later field is misread.
 */
package location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import request.LocationRequest;
import safeparcel.BaseParcelable;

/**
 * Which location operation to run and where its result goes.
 */
public final class RequestParams extends BaseParcelable {
    public static final Parcelable.Creator<RequestParams> CREATOR = new Parcelable.Creator<RequestParams>() {
        @Override
        public RequestParams createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the reads happen in exactly the order
            // writeToParcel wrote the fields.
            return new RequestParams(parcel.readInt(), ParcelUtils.readTyped(parcel, LocationRequest.CREATOR), parcel.readStrongBinder(), ParcelUtils.readTyped(parcel, PendingIntent.CREATOR), parcel.readString());
        }

        @Override
        public RequestParams[] newArray(int size) {
            return new RequestParams[size];
        }
    };

    public final int operation;
    public final LocationRequest request;
    public final IBinder callback;
    public final PendingIntent pendingIntent;
    public final String tag;

    public RequestParams(int operation, LocationRequest request, IBinder callback, PendingIntent pendingIntent, String tag) {
        this.operation = operation;
        this.request = request;
        this.callback = callback;
        this.pendingIntent = pendingIntent;
        this.tag = tag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.operation);
        ParcelUtils.writeTyped(parcel, this.request);
        // A null binder is allowed here and reads back as null.
        parcel.writeStrongBinder(this.callback);
        // Goes through writeTyped because it may be null, matching readTyped in CREATOR.
        ParcelUtils.writeTyped(parcel, this.pendingIntent);
        parcel.writeString(this.tag);
    }
}
