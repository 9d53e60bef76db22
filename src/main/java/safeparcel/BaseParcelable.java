/*
 * Base for Parcelables whose describeContents always returns 0, meaning they carry no file
 * descriptors.
 */
package safeparcel;

import android.os.Parcelable;

/**
 * Parcelable with no special contents.
 */
public abstract class BaseParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
