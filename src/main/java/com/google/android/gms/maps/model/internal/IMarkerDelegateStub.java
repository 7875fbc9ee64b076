package com.google.android.gms.maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.BaseStub;

public abstract class IMarkerDelegateStub extends BaseStub implements IMarkerDelegate {
    // Uses the local implementation when the binder lives in this process, otherwise a proxy.
    public static IMarkerDelegate asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy, so callers must handle a null result.
        if (binder == null) {
            return null;
        }
        // This descriptor must equal the one IMarkerDelegateProxy passes to its superclass.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        return queryLocalInterface instanceof IMarkerDelegate ? (IMarkerDelegate) queryLocalInterface : new IMarkerDelegateProxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        throw new NoSuchMethodError();
    }
}
