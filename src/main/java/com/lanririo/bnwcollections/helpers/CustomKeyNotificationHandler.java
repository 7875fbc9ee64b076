/*
 * Handles taps on OneSignal notifications: it reads the string stored under "customkey" in the
 * payload's additional data and only logs it, changing no app state.
 */
package com.lanririo.bnwcollections.helpers;

import android.util.Log;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class CustomKeyNotificationHandler implements OneSignal.NotificationOpenedHandler {

	@Override
	public void notificationOpened(OSNotificationOpenResult result) {
		JSONObject data = result.notification.payload.additionalData;

		// Additional data is null when the push carries no custom fields, and optString with a
		// null fallback returns null when the key is absent.
		if (null != data) {
			// Extract custom data from JSON using key "customkey"
			String customValue = data.optString(
					"customkey", null);
			if (customValue != null) {
				Log.i("OneSignalExample", "customkey set with value: "
						+ customValue);

			}
		}
	}

}
