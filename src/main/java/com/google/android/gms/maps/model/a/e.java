package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.bgy;

public abstract class e extends bgy implements d {
    // Uses the local implementation when the binder lives in this process, otherwise a proxy.
    public static d a(IBinder binder) {
        // A null binder yields null rather than a proxy, so callers must handle a null result.
        if (binder == null) {
            return null;
        }
        // This descriptor must equal the one f passes to its superclass.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        return queryLocalInterface instanceof d ? (d) queryLocalInterface : new f(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        throw new NoSuchMethodError();
    }
}
