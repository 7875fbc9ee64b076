// Stand-in for the OneSignal push SDK's OSNotificationReceivedResult, which no registry here serves;
// NotificationExtenderService hands one to onNotificationProcessing.
package com.onesignal;

public class OSNotificationReceivedResult {
    /** The notification being processed. */
    public final PushNotification d;

    OSNotificationReceivedResult(PushNotification notification) {
        d = notification;
    }
}
