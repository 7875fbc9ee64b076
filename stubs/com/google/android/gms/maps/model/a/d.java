// Stand-in for a Play Services maps internal (shrunk name d: the marker's binder interface), which no
// registry here serves; e and f in this package implement it.
package com.google.android.gms.maps.model.a;

import android.os.IInterface;

public interface d extends IInterface {
    /** An int from the marker (call 17 in f). */
    int a();

    /** A yes or no about the given marker (call 16 in f). */
    boolean a(d markerDelegate);
}
