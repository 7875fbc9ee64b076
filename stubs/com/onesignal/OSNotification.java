// Stand-in for the OneSignal push SDK's OSNotification, which no registry here serves; it carries a
// pushed notification's payload: its title, text and custom data.
package com.onesignal;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class OSNotification {
    /** The notification's title, text and custom data. */
    public final OSNotificationPayload payload;

    OSNotification(String title, String body, JSONObject data) {
        this.payload = new OSNotificationPayload(title, body, data);
    }

    Intent toIntent() {
        Intent intent = new Intent().putExtra("title", payload.title).putExtra("body", payload.body);
        if (payload.additionalData != null) {
            intent.putExtra("data", payload.additionalData.toString());
        }
        return intent;
    }

    static OSNotification fromIntent(Intent intent) {
        String data = intent.getStringExtra("data");
        try {
            return new OSNotification(intent.getStringExtra("title"), intent.getStringExtra("body"),
                    data == null ? null : new JSONObject(data));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
