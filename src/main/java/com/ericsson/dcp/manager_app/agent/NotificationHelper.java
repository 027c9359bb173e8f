package com.ericsson.dcp.manager_app.agent;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ericsson.dcp.manager_app.DCM_Application;
import com.ericsson.dcp.manager_app.DCM_MainActivity;
import com.ericsson.dcp.manager_app.DrawableIds;
import com.ericsson.dcp.manager_app.ResourceIds;
import com.ericsson.dcp.manager_app.user_info.UserInfo;

import java.util.Date;
import java.util.List;

public class NotificationHelper {
	
	private static boolean isAppInForeground(Context context) {
		ActivityManager taskManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// The app counts as foreground if DCM_MainActivity is the base of any running task, even
		// one that isn't on top.
		List<RunningTaskInfo> tasks = taskManager.getRunningTasks(Integer.MAX_VALUE);
		boolean inForeground = false;
		for (RunningTaskInfo task : tasks) {
			if ("com.ericsson.dcp.manager_app.DCM_MainActivity".equals(task.baseActivity.getClassName())) {
				inForeground = true;
				break;
			}
		}
		return inForeground;
	}
	
	public static boolean showNotification(Context context, Date timestamp, String notificationText) {
		Boolean inForeground = isAppInForeground(context);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(DrawableIds.statusbar_logo, notificationText, timestamp.getTime());
		PendingIntent pendingIntent;
		Intent notificationIntent;
	
		// set the pending intent for the notification. If application is running - notify the clear receiver
		// If it isnt running then set to launch the application activity
		if (inForeground) {
			notificationIntent = new Intent(context, DCM_NotificationsCleared.class);
			// With the app already open, tapping only resets the counter and launches nothing.
			pendingIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, 0);
		} else {
			notificationIntent = new Intent(Intent.ACTION_MAIN);
			notificationIntent.setClass(context, DCM_MainActivity.class);
			// FLAG_CANCEL_CURRENT replaces any earlier launch PendingIntent with this one.
			pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		}

		// set details of the latest notification
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, context.getString(ResourceIds.app_name));
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, notificationText);
		notification.contentIntent = pendingIntent;
		
		// make notification disappear when it's item is clicked by the user
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		// Set Default Ring Tone
		if (UserInfo.getRingtoneOn()) {
			notification.sound = UserInfo.getRingtoneUri();
		}
		
		// Set Default Vibration
		if (UserInfo.getVibrateOn()) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		
		// Count the new notification
		DCM_Application.incrementCounter();

		// set notification latest number value
		notification.number = DCM_Application.getCounter();
		
		// set notification action for when Clear All event occurs
		notification.deleteIntent = PendingIntent.getBroadcast(context, 0, new Intent(context,
				DCM_NotificationsCleared.class), 0);
		
		// A fixed id of 101 means each call replaces the previous notification. Its number shows
		// the count since the last clear.
		notificationManager.notify(101, notification);
		
		// Returns the foreground state, not whether the notification was shown. The caller uses it
		// to request a refresh.
		return inForeground;
	}
}
