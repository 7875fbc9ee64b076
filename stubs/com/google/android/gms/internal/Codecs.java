// Stand-in for a Play Services internal, which no registry here serves: parcel helpers for the
// binder proxies in com.google.android.gms.maps.model.internal.
package com.google.android.gms.internal;

import android.os.IInterface;
import android.os.Parcel;

public class Codecs {

    /** Writes the interface's binder, or null for a null interface. */
    public static void writeStrongBinder(Parcel parcel, IInterface iInterface) {
        parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }

    /** Reads a boolean written as an int. */
    public static boolean createBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
