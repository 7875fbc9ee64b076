/*
 * Turns any broadcast it receives into a status-bar notification about items left in the cart. The
 * incoming intent is not read. Each delivery builds a back stack ending in CartActivity, wraps it
 * in a PendingIntent and posts the notification under a fixed id, so a later alarm replaces the
 * earlier notification instead of adding another.
 */
package com.lanririo.bnwcollections.classes;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.lanririo.bnwcollections.Activities.CartActivity;
import com.lanririo.bnwcollections.R;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent resultIntent = new Intent(context, CartActivity.class);

        // addParentStack adds the parent activities declared for CartActivity, so pressing Back
        // after tapping the notification walks up through them instead of leaving the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(CartActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms and
        // refreshes its intent each time.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setContentTitle("Cart")
                        .setContentText("Items are in the cart. Please place your order")
                        .setTicker("New Message Alert!")
                        .setSmallIcon(R.drawable.bnw_bag)
                        .setContentIntent(resultPendingIntent);
        Notification note = mBuilder.build();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is 0 on every call, which is why repeated alarms show a single notification.
        mNotificationManager.notify(0, note);
    }
}
