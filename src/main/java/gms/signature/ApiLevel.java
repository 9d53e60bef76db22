package gms.signature;

import android.os.Build;

public final class ApiLevel {
    public static final int code = Build.VERSION.SDK_INT;
}
