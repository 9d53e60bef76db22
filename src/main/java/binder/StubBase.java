/*
 * Receiving side of a binder interface. Subclasses answer calls in dispatchTransaction, and
 * onTransact reaches it only after the interface token has been checked.
 */
package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Local binder of one interface; each incoming call must carry that interface's token.
 */
public abstract class StubBase extends Binder implements IInterface {
    public StubBase(String descriptor, int kind) {
        // Registers this object under the descriptor, so a local query for that interface returns
        // this same object.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // enforceInterface throws SecurityException when the token does not match the descriptor,
        // so such calls never reach dispatchTransaction.
        data.enforceInterface(getInterfaceDescriptor());
        return dispatchTransaction(code, data, reply);
    }

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException;
}
