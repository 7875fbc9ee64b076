// Stand-in for the OneSignal push SDK's notification object (the class behind aa.d), which no
// registry here serves; it carries a pushed notification's title, text and custom data.
package com.onesignal;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotification {
    final String title;
    final String body;
    /** The payload's custom data, or null when it has none. */
    public final JSONObject f;

    PushNotification(String title, String body, JSONObject data) {
        this.title = title;
        this.body = body;
        this.f = data;
    }

    Intent toIntent() {
        Intent intent = new Intent().putExtra("title", title).putExtra("body", body);
        if (f != null) {
            intent.putExtra("data", f.toString());
        }
        return intent;
    }

    static PushNotification fromIntent(Intent intent) {
        String data = intent.getStringExtra("data");
        try {
            return new PushNotification(intent.getStringExtra("title"), intent.getStringExtra("body"),
                    data == null ? null : new JSONObject(data));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
