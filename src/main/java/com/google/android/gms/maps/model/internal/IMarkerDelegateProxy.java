/*
 * Marker calls are forwarded over a binder: each method builds a request parcel through BaseProxy,
 * sends it with a call code, reads one value from the reply and then recycles the reply, since
 * BaseProxy leaves that to the caller.
 */
package com.google.android.gms.maps.model.internal;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.BaseProxy;
import com.google.android.gms.internal.Codecs;

public final class IMarkerDelegateProxy extends BaseProxy implements IMarkerDelegate {
    IMarkerDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    @Override
    public final int hashCodeRemote() {
        // Code 17 sends only the parcel from obtainAndWriteInterfaceToken() and expects one int back.
        Parcel reply = transactAndReadException(17, obtainAndWriteInterfaceToken());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final boolean equalsRemote(IMarkerDelegate markerDelegate) {
        Parcel data = obtainAndWriteInterfaceToken();
        // A null marker is written as a null binder.
        Codecs.writeStrongBinder(data, markerDelegate);
        Parcel reply = transactAndReadException(16, data);
        // Any nonzero int in the reply reads as true.
        boolean result = Codecs.createBoolean(reply);
        reply.recycle();
        return result;
    }
}
