/*
 * Parcelable request holding a maximum age, a granularity, a bypass flag and a tag. It is written
 * as a long, an int, an int for bypass and a string; CREATOR reads them back in that same order,
 * so the two sides must change together.
 */
package request;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;

/**
 * Asks for the last location no older than maxAgeMillis.
 */
public final class LocationRequest extends BaseParcelable {
    public static final Parcelable.Creator<LocationRequest> CREATOR = new Parcelable.Creator<LocationRequest>() {
        @Override
        public LocationRequest createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, matching the write order; any nonzero int
            // reads as true.
            return new LocationRequest(parcel.readLong(), parcel.readInt(), parcel.readInt() != 0, parcel.readString());
        }

        @Override
        public LocationRequest[] newArray(int size) {
            return new LocationRequest[size];
        }
    };

    /**
     * For example, 60000 asks for a location at most one minute old.
     */
    public final long maxAgeMillis;
    public final int granularity;
    public final boolean bypass;
    public final String tag;

    public LocationRequest(long maxAgeMillis, int granularity, boolean bypass, String tag) {
        this.maxAgeMillis = maxAgeMillis;
        this.granularity = granularity;
        this.bypass = bypass;
        this.tag = tag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.maxAgeMillis);
        parcel.writeInt(this.granularity);
        // Stored as 1 or 0.
        parcel.writeInt(this.bypass ? 1 : 0);
        parcel.writeString(this.tag);
    }
}
