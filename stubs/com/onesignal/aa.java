// Stand-in for the OneSignal push SDK's open result (shrunk name aa), which no registry here serves;
// al.open hands one to the opened handler.
package com.onesignal;

public class aa {
    /** The notification that was opened. */
    public final PushNotification d;

    aa(PushNotification notification) {
        d = notification;
    }
}
