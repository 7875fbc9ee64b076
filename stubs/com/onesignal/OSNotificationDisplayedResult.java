// Stand-in for the OneSignal push SDK's OSNotificationDisplayedResult, which no registry here serves;
// it holds the id under which NotificationManager shows the notification.
package com.onesignal;

public class OSNotificationDisplayedResult {
    public final int androidNotificationId;

    OSNotificationDisplayedResult(int androidNotificationId) {
        this.androidNotificationId = androidNotificationId;
    }
}
