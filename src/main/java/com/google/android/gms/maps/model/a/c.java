package com.google.android.gms.maps.model.a;

import android.os.IBinder;

import com.google.android.gms.internal.bgx;

public final class c extends bgx implements a {
    c(IBinder binder) {
        // Must match the descriptor that b.a looks up.
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }
}
