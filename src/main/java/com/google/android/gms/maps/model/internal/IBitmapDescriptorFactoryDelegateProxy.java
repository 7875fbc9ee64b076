/*
 * Binder proxy for the bitmap descriptor factory delegate; it only ties the given binder to that
 * interface descriptor and defines no transactions of its own.
 */
package com.google.android.gms.maps.model.internal;

import android.os.IBinder;

import com.google.android.gms.internal.BaseProxy;

public final class IBitmapDescriptorFactoryDelegateProxy extends BaseProxy implements IBitmapDescriptorFactoryDelegate {
    IBitmapDescriptorFactoryDelegateProxy(IBinder binder) {
        // Must match the descriptor that IBitmapDescriptorFactoryDelegateStub.asInterface looks up.
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }
}
