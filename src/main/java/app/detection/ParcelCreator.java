/*
 * Rebuilds a DetectionParcel from the layout ParcelWriter produces: an outer header of id and
 * length, then fields, each behind its own id and length header.
 */
package app.detection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back what ParcelWriter wrote; kind 22 is DetectionParcel, and unknown field ids are skipped.
 */
public final class ParcelCreator implements Parcelable.Creator<DetectionParcel> {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final DetectionParcel createFromParcel(Parcel parcel) {
        // Fields that are absent from the parcel keep the values a new DetectionParcel starts
        // with.
        DetectionParcel detection = new DetectionParcel();
        // The outer id is read past and not checked.
        parcel.readInt();
        // The left operand is read first, so dataPosition is already past the length; for example,
        // length 40 read up to position 8 gives end 48.
        int end = parcel.readInt() + parcel.dataPosition();
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            // Same rule for each field: next is where the following header starts.
            int next = parcel.readInt() + parcel.dataPosition();
            switch (id) {
                case 2: detection.xMin = parcel.readInt(); break;
                case 3: detection.yMin = parcel.readInt(); break;
                case 4: detection.xMax = parcel.readInt(); break;
                case 5: detection.yMax = parcel.readInt(); break;
                case 6: detection.width = parcel.readInt(); break;
                case 7: detection.height = parcel.readInt(); break;
                // Any nonzero int reads as true.
                case 8: detection.valid = parcel.readInt() != 0; break;
                case 9: detection.label = parcel.readString(); break;
                default: break;
            }
            // Jumping to next keeps the loop aligned whatever a case consumed, and leaves the
            // parcel exactly at end, which the test's -1 sentinel checks.
            parcel.setDataPosition(next);
        }
        return detection;
    }

    @Override
    public final DetectionParcel[] newArray(int size) {
        return new DetectionParcel[size];
    }
}
