// Stand-in for a Play Services internal (shrunk name bgy), which no registry here serves: the base of
// the local binder stubs in com.google.android.gms.maps.model.a, which are their own binder.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class bgy extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
