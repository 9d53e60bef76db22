/*
 * Writes and reads nullable Parcelables as a marker int followed by the body. Calls must be paired
 * in the same order on both sides; readTyped hands the rest of the parcel to creator only after a
 * nonzero marker.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A typed value is 0 for null, else 1 followed by the object.
 */
public final class ParcelUtils {
    public static void writeTyped(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        // Flags 0 writes the object as a plain value, not as a return value.
        value.writeToParcel(parcel, 0);
    }

    public static <T> T readTyped(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
