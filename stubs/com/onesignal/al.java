// Stand-in for the OneSignal push SDK's entry class (shrunk name al), which no registry here serves.
// It cannot reach a push server: receive(...) delivers a notification locally to the registered
// handlers and to the app's extender service, and open(...) reports a tap on one.
package com.onesignal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.json.JSONObject;

import java.util.List;

public class al {

    /** Intent action under which the manifest declares the app's NotificationExtenderService. */
    static final String EXTENDER_ACTION = "com.onesignal.NotificationExtender";

    static Context context;
    static j receivedHandler;
    static k openedHandler;

    /** Starts the set-up; the builder's a() finishes it. */
    public static Builder b(Context context) {
        return new Builder(context);
    }

    /** Called for every notification that arrives. */
    public interface j {
        void a(PushNotification notification);
    }

    /** Called when the user opens a notification. */
    public interface k {
        void a(aa result);
    }

    public static class Builder {
        private final Context context;
        private j received;
        private k opened;

        Builder(Context context) {
            this.context = context;
        }

        public Builder a(j handler) {
            received = handler;
            return this;
        }

        public Builder a(k handler) {
            opened = handler;
            return this;
        }

        /** Finishes set-up: from now on notifications go to the handlers given. */
        public void a() {
            al.context = context.getApplicationContext();
            al.receivedHandler = received;
            al.openedHandler = opened;
        }
    }

    /**
     * Delivers a notification as if it had come from the push server: the received handler sees it
     * first, then the extender service declared under EXTENDER_ACTION is started with it, or, when
     * the app declares none, it is shown as it is.
     */
    public static PushNotification receive(String title, String body, JSONObject data) {
        PushNotification notification = new PushNotification(title, body, data);
        if (receivedHandler != null) {
            receivedHandler.a(notification);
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
    public static void open(PushNotification notification) {
        if (openedHandler != null) {
            openedHandler.a(new aa(notification));
        }
    }
}
