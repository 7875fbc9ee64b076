/*
 * Checks a push from arrival to opening: OneSignal.receive asks the app to start
 * MyNotificationExtenderService, the test runs that service by hand, and it must post one
 * notification styled from the push. Opening pushes then writes lines under the "OneSignalExample"
 * log tag, which the test compares in full and in order.
 */
package com.lanririo.bnwcollections.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.lanririo.bnwcollections.R;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushIsShownByTheExtenderAndItsCustomKeyReadOnOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OSNotification push = OneSignal.receive("Eid sale", "Half price on lenses", new JSONObject().put("customkey", "eid"));

        // Robolectric records the service start but does not run it, so the recorded intent is
        // used to create the service and deliver one start command with start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyNotificationExtenderService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(MyNotificationExtenderService.class, started).create().startCommand(0, 1);
        StatusBarNotification[] shown = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
        assertEquals(1, shown.length);
        Notification notification = shown[0].getNotification();
        assertEquals("Eid sale", shadowOf(notification).getContentTitle().toString());
        assertEquals(R.drawable.bnw_bag, notification.getSmallIcon().getResId());
        // The accent color is an ARGB int: full alpha, no red or green, full blue.
        assertEquals(0xFF0000FF, notification.color);
        assertNotNull(notification.getLargeIcon());

        OneSignal.open(push);
        // This push has no data, so it logs "data: null" on receipt and adds no customkey line
        // when opened.
        OneSignal.open(OneSignal.receive("Plain", "No data", null));
        // The received line is logged when the push arrives, the displayed line when the service
        // posts it (its id must match the posted notification), and the customkey line only when
        // the first push is opened.
        assertEquals(List.of("Notification received with data: {\"customkey\":\"eid\"}",
                "Notification displayed with id: " + shown[0].getId(),
                "customkey set with value: eid", "Notification received with data: null"), logs());
    }

    /**
     * Keeps only the message texts, in log order, so the assertion also checks the order of
     * events.
     */
    private static List<String> logs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneSignalExample")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
