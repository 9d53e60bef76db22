/*
 * Writes each field as an id and length header followed by its value. When the size is not known
 * in advance, beginObjectHeader writes a zero length and finishObjectHeader patches it afterwards,
 * so the two calls must bracket exactly one value.
 */
package app.detection;

import android.os.Parcel;

/**
 * Each field is written as a header of its id and size, then its value.
 */
public final class ParcelWriter {
    /**
     * Writes a header whose size finishObjectHeader fills in; returns where the value starts.
     */
    public static int beginObjectHeader(Parcel parcel, int id) {
        writeHeader(parcel, id, 0);
        return parcel.dataPosition();
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        parcel.writeInt(id);
        parcel.writeInt(size);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            // No header is written for null, so the reader finds no field and keeps its default.
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeString(value);
        finishObjectHeader(parcel, start);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // The length int sits just before start; for example, start 8 and end 20 write 12 at
        // position 4 and then move back to 20.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
