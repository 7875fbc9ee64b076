// Stand-in for a Play Services maps internal, IMarkerDelegate (the marker's binder interface), which no
// registry here serves; IMarkerDelegateStub and IMarkerDelegateProxy in this package implement it.
package com.google.android.gms.maps.model.internal;

import android.os.IInterface;

public interface IMarkerDelegate extends IInterface {
    /** An int from the marker (call 17 in IMarkerDelegateProxy). */
    int hashCodeRemote();

    /** A yes or no about the given marker (call 16 in IMarkerDelegateProxy). */
    boolean equalsRemote(IMarkerDelegate markerDelegate);
}
