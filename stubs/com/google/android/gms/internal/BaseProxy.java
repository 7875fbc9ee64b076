// Stand-in for a Play Services internal, which no registry here serves: the base of the binder
// proxies in com.google.android.gms.maps.model.internal, sending parcels to a remote binder.
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A new request parcel, headed by the interface token. */
    protected final Parcel obtainAndWriteInterfaceToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Sends the request (and recycles it) and returns the reply, past any exception header; the
     * caller recycles the reply. A failed call is thrown unchecked.
     */
    protected final Parcel transactAndReadException(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            reply.recycle();
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
        return reply;
    }
}
