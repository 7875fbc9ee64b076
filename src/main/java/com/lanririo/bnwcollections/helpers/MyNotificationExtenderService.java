/*
 * Customises how OneSignal pushes look: for each received notification it builds override settings
 * whose extender sets the large icon, small icon and accent color, then displays the notification
 * itself. Returning true stops OneSignal from showing its own default copy, so the logged ID
 * belongs to this customised notification.
 */
package com.lanririo.bnwcollections.helpers;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.lanririo.bnwcollections.BnwCollections;
import com.lanririo.bnwcollections.R;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationDisplayedResult;
import com.onesignal.OSNotificationReceivedResult;

import java.math.BigInteger;

public class MyNotificationExtenderService extends NotificationExtenderService {



	@Override
	protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {
		NotificationExtenderService.OverrideSettings overrideSettings = new NotificationExtenderService.OverrideSettings();
		overrideSettings.extender = notificationBuilder -> {

			// App logo as large icon, bag as small icon.
			notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(BnwCollections.getContext().getResources(), R.drawable.bnw_logo));
			notificationBuilder.setSmallIcon(R.drawable.bnw_bag);
			// Custom accent color, where the small icon's transparent areas show.
			notificationBuilder.setColor(new BigInteger("FF0000FF", 16).intValue());
			return notificationBuilder;
			
		};
		OSNotificationDisplayedResult displayedResult = displayNotification(overrideSettings);
		Log.d("OneSignalExample", "Notification displayed with id: " + displayedResult.androidNotificationId);
		return true;
	}
}
