/*
 * Handler whose messages run on the looper passed to the constructor.
 */
package binder;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler bound to the given looper.
 */
public class LooperHandler extends Handler {
    public LooperHandler(Looper looper, int kind) {
        super(looper);
    }
}
