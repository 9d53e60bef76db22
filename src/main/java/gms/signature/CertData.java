/*
 * Binder-callable certificate that answers two transactions: code 1 returns the subclass's
 * certificate bytes inside an ObjectWrapper, and code 2 returns a hash computed once at
 * construction. Equality and hashCode rest on that hash, and the full bytes are compared only when
 * the hashes match.
 */
package gms.signature;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import certs.ICertificate;
import wrapper.ObjectWrapper;
import binder.StubBase;
import marshal.BinderUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertData extends StubBase implements ICertificate {
    public final int hash;

    public CertData(byte[] bytes) {
        super("com.google.android.gms.common.internal.ICertData", 1);
        // Exactly 25 bytes are required; any other length throws before the hash is taken.
        if (bytes.length != 25) {
            throw new IllegalArgumentException();
        }
        this.hash = Arrays.hashCode(bytes);
    }

    public abstract byte[] getCertBytes();

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            if (code != 2) {
                // Returning false reports the code as not handled.
                return false;
            }
            reply.writeNoException();
            reply.writeInt(this.hash);
            return true;
        }
        byte[] bytes = getCertBytes();
        ObjectWrapper objectWrapper = new ObjectWrapper(bytes);
        reply.writeNoException();
        BinderUtils.write(reply, objectWrapper);
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof ICertificate)) {
            try {
                // Never taken; keeps the RemoteException handler below valid.
                if (false) {
                    throw (RemoteException) null;
                }
                ICertificate certificate = (ICertificate) obj;
                // The hash comparison rejects most mismatches without touching the bytes; only
                // equal hashes lead to reading both arrays.
                if (((CertData) certificate).hash == this.hash) {
                    byte[] bytes = ((CertData) certificate).getCertBytes();
                    return Arrays.equals(getCertBytes(), (byte[]) ObjectWrapper.unwrap(new ObjectWrapper(bytes)));
                }
                return false;
            } catch (RemoteException e) {
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    /**
     * Latin-1 maps each char from 0 to 255 to a single byte, so "A" becomes the byte 65; every
     * Java platform must support this charset, so the AssertionError is not expected.
     */
    public static byte[] toLatin1Bytes(String str) {
        try {
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
