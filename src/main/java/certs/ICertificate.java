package certs;

import android.os.IInterface;

/**
 * A certificate served over binder.
 */
public interface ICertificate extends IInterface {
}
