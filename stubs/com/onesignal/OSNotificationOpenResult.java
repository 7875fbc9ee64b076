// Stand-in for the OneSignal push SDK's OSNotificationOpenResult, which no registry here serves;
// OneSignal.open hands one to the opened handler.
package com.onesignal;

public class OSNotificationOpenResult {
    /** The notification that was opened. */
    public final OSNotification notification;

    OSNotificationOpenResult(OSNotification notification) {
        this.notification = notification;
    }
}
