// Stand-in for Play services' location service, the binder that bindService hands out on a
// device: it answers with the Location it was built with.
package com.google.android.location.internal;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import location.CallbackStub;
import location.LocationService;
import location.ParcelUtils;
import location.RequestParams;
import request.LocationRequest;

public final class LocationManagerBinder extends Binder {
    public final Location location;

    public LocationManagerBinder(Location location) {
        this.location = location;
    }

    // Code 7 replies with the location; codes 82 and 90 read the request and call its callback back.
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        data.enforceInterface(LocationService.DESCRIPTOR);
        reply.writeNoException();
        if (code == 7) {
            ParcelUtils.writeTyped(reply, location);
            return true;
        }
        ParcelUtils.readTyped(data, LocationRequest.CREATOR);
        IBinder callback;
        if (code == 90) {
            callback = ParcelUtils.readTyped(data, RequestParams.CREATOR).callback;
        } else if (code == 82) {
            callback = data.readStrongBinder();
        } else {
            return false;
        }
        Parcel message = Parcel.obtain();
        message.writeInterfaceToken(CallbackStub.DESCRIPTOR);
        ParcelUtils.writeTyped(message, location);
        callback.transact(1, message, null, IBinder.FLAG_ONEWAY);
        message.recycle();
        return true;
    }
}
