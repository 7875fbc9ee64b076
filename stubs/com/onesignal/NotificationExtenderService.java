// Stand-in for the OneSignal push SDK's NotificationExtenderService, which no registry here serves.
// OneSignal.receive starts the app's subclass (declared in the manifest with the intent action
// "com.onesignal.NotificationExtender") with each notification; the subclass may show it itself
// through displayNotification, and unless onNotificationProcessing returns true it is shown as it is.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

public abstract class NotificationExtenderService extends Service {

    private static final String CHANNEL_ID = "onesignal";
    private static int lastNotificationId;

    private OSNotification current;

    public static class OverrideSettings {
        /** Adjusts the notification's builder before it is shown; null leaves it as it is. */
        public NotificationCompat.Extender extender;
    }

    /** Returns true when the notification needs no default display. */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    /** Shows the notification being processed, changed by the settings' extender. */
    protected final OSNotificationDisplayedResult displayNotification(OverrideSettings overrideSettings) {
        return new OSNotificationDisplayedResult(show(this, current, overrideSettings.extender));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        current = OSNotification.fromIntent(intent);
        if (!onNotificationProcessing(new OSNotificationReceivedResult(current.payload))) {
            show(this, current, null);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Posts the notification through NotificationManager and returns its id; a tap opens the app. */
    static int show(Context context, OSNotification notification, NotificationCompat.Extender extender) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = ++lastNotificationId;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(notification.payload.title)
                .setContentText(notification.payload.body)
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        if (extender != null) {
            builder.extend(extender);
        }
        manager.notify(id, builder.build());
        return id;
    }
}
