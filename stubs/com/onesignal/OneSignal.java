// Stand-in for the OneSignal push SDK's entry class OneSignal, which no registry here serves.
// It cannot reach a push server: receive(...) delivers a notification locally to the registered
// handlers and to the app's extender service, and open(...) reports a tap on one.
package com.onesignal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.json.JSONObject;

import java.util.List;

public class OneSignal {

    /** Intent action under which the manifest declares the app's NotificationExtenderService. */
    static final String EXTENDER_ACTION = "com.onesignal.NotificationExtender";

    static Context context;
    static NotificationReceivedHandler receivedHandler;
    static NotificationOpenedHandler openedHandler;

    /** Starts the set-up; the builder's init() finishes it. */
    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** Called for every notification that arrives. */
    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    /** Called when the user opens a notification. */
    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static class Builder {
        private final Context context;
        private NotificationReceivedHandler received;
        private NotificationOpenedHandler opened;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        /** Finishes set-up: from now on notifications go to the handlers given. */
        public void init() {
            OneSignal.context = context.getApplicationContext();
            OneSignal.receivedHandler = received;
            OneSignal.openedHandler = opened;
        }
    }

    /**
     * Delivers a notification as if it had come from the push server: the received handler sees it
     * first, then the extender service declared under EXTENDER_ACTION is started with it, or, when
     * the app declares none, it is shown as it is.
     */
    public static OSNotification receive(String title, String body, JSONObject data) {
        OSNotification notification = new OSNotification(title, body, data);
        if (receivedHandler != null) {
            receivedHandler.notificationReceived(notification);
        }
        Intent intent = notification.toIntent().setAction(EXTENDER_ACTION).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            NotificationExtenderService.show(context, notification, null);
        } else {
            context.startService(intent.setClassName(context, services.get(0).serviceInfo.name));
        }
        return notification;
    }

    /** Reports that the user opened the given notification. */
    public static void open(OSNotification notification) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenResult(notification));
        }
    }
}
