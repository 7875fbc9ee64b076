// Stand-in for a Play Services maps internal, IBitmapDescriptorFactoryDelegate (the bitmap descriptor
// factory's binder interface), which no registry here serves; IBitmapDescriptorFactoryDelegateStub and
// IBitmapDescriptorFactoryDelegateProxy in this package implement it and call no method.
package com.google.android.gms.maps.model.internal;

import android.os.IInterface;

public interface IBitmapDescriptorFactoryDelegate extends IInterface {
}
