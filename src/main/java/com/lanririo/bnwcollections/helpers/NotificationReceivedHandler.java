package com.lanririo.bnwcollections.helpers;

import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

/**
 * Logs the custom data of each push notification as it arrives (null when it has none).
 */
public class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

	@Override
	public void notificationReceived(OSNotification notification) {
		Log.i("OneSignalExample", "Notification received with data: " + notification.payload.additionalData);
	}

}
