package com.lanririo.bnwcollections.helpers;

import android.util.Log;

import com.onesignal.PushNotification;
import com.onesignal.al;

/**
 * Logs the custom data of each push notification as it arrives (null when it has none).
 */
public class NotificationReceivedHandler implements al.j {

	@Override
	public void a(PushNotification notification) {
		Log.i("OneSignalExample", "Notification received with data: " + notification.f);
	}

}
