/*
 * Carries one detection as public fields (corner coordinates, width, height, a validity flag and a
 * label) and writes them to an Android Parcel. writeToParcel places every field between
 * beginObjectHeader and finishObjectHeader, giving each a header with its id from 2 to 9 before
 * the value. CREATOR is the object the Parcelable contract looks up to rebuild instances.
 */
package app.detection;

import android.os.Parcel;
import android.os.Parcelable;

public final class DetectionParcel extends safeparcel.BaseParcelable {
    public static final Parcelable.Creator<DetectionParcel> CREATOR;

    static {
        CREATOR = new ParcelCreator(22);
    }

    public int xMin;
    public int yMin;
    public int xMax;
    public int yMax;
    public int width;
    public int height;
    public boolean valid;
    public String label;

    public final void writeToParcel(final Parcel parcel, final int flags) {
        // start must be passed to finishObjectHeader after the last field so the object header
        // spans every field.
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.xMin);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.yMin);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.xMax);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.yMax);
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.width);
        ParcelWriter.writeHeader(parcel, 7, 4);
        parcel.writeInt(this.height);
        ParcelWriter.writeHeader(parcel, 8, 4);
        // The flag is stored as an int: 1 for true and 0 for false.
        parcel.writeInt(this.valid ? 1 : 0);
        ParcelWriter.writeString(parcel, 9, this.label);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
