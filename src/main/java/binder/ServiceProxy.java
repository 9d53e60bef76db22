/*
 * Wraps a remote IBinder for calls from the client side. A call starts with obtainData, which
 * writes the descriptor as the interface token; the caller adds its arguments and passes the
 * parcel to send with a transaction code.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller's side of a remote interface.
 */
public class ServiceProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public ServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public final Parcel obtainData() {
        Parcel data = Parcel.obtain();
        // The token must come first, because the receiving StubBase checks it before reading
        // anything else.
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /**
     * Sends data as call code and rethrows the exception the reply carries; recycles both parcels.
     */
    public final void send(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes this a two-way call that waits for the reply.
            this.remote.transact(code, data, reply, 0);
            // Throws here if the remote side reported an exception, after which finally still
            // recycles both parcels; data must not be used after send.
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
