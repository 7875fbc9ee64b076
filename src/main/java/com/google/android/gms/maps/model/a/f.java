package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.bgx;
import com.google.android.gms.internal.bgz;

public final class f extends bgx implements d {
    f(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    @Override
    public final int a() {
        // Code 17 sends only the parcel from t() and expects one int back.
        Parcel reply = a(17, t());
        int readInt = reply.readInt();
        // The value is read first because a recycled parcel must not be read.
        reply.recycle();
        return readInt;
    }

    @Override
    public final boolean a(d markerDelegate) {
        Parcel data = t();
        bgz.a(data, markerDelegate);
        // Code 16 sends the given marker and expects a boolean back.
        Parcel reply = a(16, data);
        boolean result = bgz.a(reply);
        reply.recycle();
        return result;
    }
}
