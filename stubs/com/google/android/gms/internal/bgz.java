// Stand-in for a Play Services internal (shrunk name bgz), which no registry here serves: parcel
// helpers for the binder proxies in com.google.android.gms.maps.model.a.
package com.google.android.gms.internal;

import android.os.IInterface;
import android.os.Parcel;

public class bgz {

    /** Writes the interface's binder, or null for a null interface. */
    public static void a(Parcel parcel, IInterface iInterface) {
        parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }

    /** Reads a boolean written as an int. */
    public static boolean a(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
