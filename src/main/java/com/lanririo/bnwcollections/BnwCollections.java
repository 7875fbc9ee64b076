/*
 * Sets up process-wide state before any activity runs. It keeps the application context for static
 * access through getContext, and puts the Authorization header into the map passed with requests.
 * It creates the error reporter, loads or makes the device token, starts a network monitor, and
 * initialises OneSignal with handlers for received and opened notifications.
 */
package com.lanririo.bnwcollections;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.ErrorReporter;
import com.lanririo.bnwcollections.classes.NetworkMonitor;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.helpers.CustomKeyNotificationHandler;
import com.lanririo.bnwcollections.helpers.NotificationReceivedHandler;
import com.onesignal.OneSignal;

import java.util.UUID;

public class BnwCollections extends Application
{
    /**
     * Set in onCreate, so getContext returns null until then.
     */
    private static Context appContext;
    NetworkMonitor networkMonitor;

    public static Context getContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        BnwCollections.appContext = getApplicationContext();
        super.onCreate();
        MultiDex.install(this);
        AppState.headerMap.put("Authorization","Basic dGVzdDp0ZXN0");
        AppState.errorReporter = new ErrorReporter(BnwCollections.appContext);
        // The guest's id is made once, kept with saveUuid, and loaded on every start.
        AppState.deviceToken = PreferenceStore.loadUuid(this);
        // Null means nothing was saved yet. The new random UUID string is 36 characters long, and
        // once saved it is what later starts load.
        if (AppState.deviceToken == null) {
            AppState.deviceToken = UUID.randomUUID().toString();
            PreferenceStore.saveUuid(this, AppState.deviceToken);
        }

        networkMonitor = new NetworkMonitor(this, new NetworkMonitor.ConnectivityListener(){

            @Override
            public void onConnectivityChanged(boolean isConnectedToWifi, boolean isConnectedToMobile)
            {
            }
        });
        OneSignal.startInit(this).setNotificationReceivedHandler(new NotificationReceivedHandler()).setNotificationOpenedHandler(new CustomKeyNotificationHandler()).init();
    }
}
