package marshal;

import android.os.IInterface;
import android.os.Parcel;

public final class BinderUtils {
    /**
     * value must not be null, since its asBinder is called.
     */
    public static void write(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value.asBinder());
    }
}
