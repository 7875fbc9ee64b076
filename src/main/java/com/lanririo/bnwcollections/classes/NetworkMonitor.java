/*
 * Watches for connectivity changes and reports whether Wi-Fi and mobile data are each connected.
 * The constructor registers a BroadcastReceiver for CONNECTIVITY_ACTION on the given context. On
 * each broadcast the receiver asks ConnectivityManager for both network types and passes the two
 * flags to the listener supplied at construction.
 */
package com.lanririo.bnwcollections.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetworkMonitor {

    private static final String logTag = NetworkMonitor.class.getCanonicalName();

    private static final String[] vpnInterfaceNames = {"tun0", "ppp0", "wlan0"};
    boolean wifiConnected = true;
    boolean mobileConnected = true;
    ConnectivityListener listener;
    private static int retryLimit = 6;

    private WifiManager wifiManager;
    private BroadcastReceiver connectivityReceiver;
    private Context context;

    public interface ConnectivityListener {

        public void onConnectivityChanged(boolean wifiConnected, boolean mobileConnected);
    }

    /**
     * Registration happens as soon as the object is built, so the listener can be called from then
     * on. A plain registerReceiver call delivers broadcasts on the main thread.
     */
    public NetworkMonitor(Context mContext, ConnectivityListener mListener) {
        context = mContext;
        listener = mListener;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (connectivityReceiver == null) {
            connectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // A missing NetworkInfo counts as disconnected, as does any state other than
                    // CONNECTED, such as CONNECTING.
                    boolean wifiConnected = networkInfo != null && NetworkInfo.State.CONNECTED == networkInfo.getState();
                    networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    boolean mobileConnected = networkInfo != null && NetworkInfo.State.CONNECTED == networkInfo.getState();
                    // With a null listener each broadcast is a no-op.
                    if (listener != null) {
                        listener.onConnectivityChanged(wifiConnected, mobileConnected);
                    }
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectivityReceiver, intentFilter);
    }
}
