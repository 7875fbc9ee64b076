package com.google.android.gms.maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.BaseStub;

public abstract class IBitmapDescriptorFactoryDelegateStub extends BaseStub implements IBitmapDescriptorFactoryDelegate {
    // Uses the local implementation when the binder lives in this process, otherwise a proxy.
    public static IBitmapDescriptorFactoryDelegate asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy, so callers must handle a null result.
        if (binder == null) {
            return null;
        }
        // This descriptor must equal the one IBitmapDescriptorFactoryDelegateProxy passes to its superclass.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        return queryLocalInterface instanceof IBitmapDescriptorFactoryDelegate ? (IBitmapDescriptorFactoryDelegate) queryLocalInterface : new IBitmapDescriptorFactoryDelegateProxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        throw new NoSuchMethodError();
    }
}
