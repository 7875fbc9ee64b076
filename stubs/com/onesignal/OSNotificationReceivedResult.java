// Stand-in for the OneSignal push SDK's OSNotificationReceivedResult, which no registry here serves;
// NotificationExtenderService hands one to onNotificationProcessing.
package com.onesignal;

public class OSNotificationReceivedResult {
    /** The payload of the notification being processed. */
    public final OSNotificationPayload payload;

    OSNotificationReceivedResult(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
