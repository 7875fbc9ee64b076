// Stand-in for a Play Services internal, which no registry here serves: the base of the local
// binder stubs in com.google.android.gms.maps.model.internal, which are their own binder.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class BaseStub extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
