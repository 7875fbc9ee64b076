// Stand-in for the OneSignal push SDK's OSNotificationPayload, which no registry here serves; it holds
// a pushed notification's title, text and custom data.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    final String title;
    final String body;
    /** The payload's custom data, or null when it has none. */
    public final JSONObject additionalData;

    OSNotificationPayload(String title, String body, JSONObject additionalData) {
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
    }
}
