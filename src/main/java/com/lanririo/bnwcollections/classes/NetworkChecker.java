package com.lanririo.bnwcollections.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the device has a connected network, for the offline panels.
 */
public class NetworkChecker {
    private Context context;

    public NetworkChecker(Context mContext) {
        context = mContext;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
