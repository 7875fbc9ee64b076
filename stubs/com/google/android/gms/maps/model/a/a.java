// Stand-in for a Play Services maps internal (shrunk name a: the bitmap descriptor factory's binder
// interface), which no registry here serves; b and c in this package implement it and call no method.
package com.google.android.gms.maps.model.a;

import android.os.IInterface;

public interface a extends IInterface {
}
