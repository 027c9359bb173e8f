/*
 * Runs as a background service that polls for alarm notifications. onStartCommand schedules a
 * repeating TIMER_FIRED broadcast every refresh interval. PollerReceiver, registered in onCreate
 * for both actions, answers a timer tick with a notification-overview request, and answers the
 * resulting overview broadcast by calling showNewNotifications. lastPollTime is static state
 * shared by these steps: it bounds the database query, advances to the newest shown alarm, is
 * saved through settings as text, and is read back on the next start.
 */
package com.ericsson.dcp.manager_app.agent;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.ericsson.dcp.manager_app.DCM_SOAPRequestIntentService;
import com.ericsson.dcp.manager_app.DatabaseManager;
import com.ericsson.dcp.manager_app.DateUtilities;
import com.ericsson.dcp.manager_app.user_info.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DCM_NotificationPollerAgent extends Service {

	private BroadcastReceiver pollReceiver = new PollerReceiver(this);
	private static Date       lastPollTime = new Date();
	UserInfo                  settings;
	
	/**
	 * Returns true only if the query returned at least one row; if the database cannot be opened
	 * it returns false and lastPollTime stays as it was. appInForeground ends up as the result for
	 * the newest row.
	 */
	Boolean showNewNotifications(Context context) {
		Boolean appInForeground = false;
		Boolean hasNewData = false;
		
		DatabaseManager dbMgr = new DatabaseManager(this);
		if (dbMgr.openWritable()) {
			Cursor alarmOverview = dbMgr.queueAlarmOverview(DateUtilities.formatIsoTimestamp(lastPollTime));
			// Rows come newest first, so they are walked from the last one back: after the loop
			// lastPollTime holds the newest row's time, which the next query receives.
			if (alarmOverview.moveToLast()) {
				int timestampIdx   = alarmOverview.getColumnIndex("latest");
				int descriptionIdx = alarmOverview.getColumnIndex("description");
				do {
					lastPollTime = DateUtilities.parseIsoTimestamp(alarmOverview.getString(timestampIdx));
					appInForeground = NotificationHelper.showNotification(context,
							lastPollTime, alarmOverview.getString(descriptionIdx));
				} while (alarmOverview.moveToPrevious());
				hasNewData = true;
			}
			alarmOverview.close();
		}
		dbMgr.close();

		// When the main activity was found in a running task, the notifications request is sent as
		// well.
		if (appInForeground)
			DCM_SOAPRequestIntentService.sendRequest(context, "com.ericsson.dcp.manager_app.notifications");

		return hasNewData;
	}

	public static String getLastPollTimeText() {
		// Uses the same format that onStartCommand parses, so the saved text round-trips.
		return DateUtilities.createSimpleFormat(true).format(lastPollTime);
	}
	
	private void schedulePoll(int interval) {
		AlarmManager scheduler = (AlarmManager) getSystemService(ALARM_SERVICE);
		// The identical action and request code 0 make cancelPoll build a matching PendingIntent,
		// which is how cancel finds this alarm. The first tick comes one interval after
		// scheduling.
		PendingIntent timerIntent = PendingIntent.getBroadcast(this, 0,
				new Intent("com.ericsson.dcp.manager_app.agent.TIMER_FIRED"), 0);
		long schedule = SystemClock.elapsedRealtime() + interval;
		scheduler.setRepeating(AlarmManager.ELAPSED_REALTIME, schedule, interval, timerIntent);
	}
	
	private void cancelPoll() {
		AlarmManager scheduler = (AlarmManager) getSystemService(ALARM_SERVICE);
		PendingIntent timerIntent = PendingIntent.getBroadcast(this, 0,
				new Intent("com.ericsson.dcp.manager_app.agent.TIMER_FIRED"), 0);
		scheduler.cancel(timerIntent);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(getClass().getSimpleName(), "Creating poller agent");
		registerReceiver(pollReceiver, new IntentFilter("com.ericsson.dcp.manager_app.agent.TIMER_FIRED"));
		registerReceiver(pollReceiver, new IntentFilter("com.ericsson.dcp.manager_app.notification_overview"));
		settings = new UserInfo(getApplicationContext());
	}
	
	@Override
	public void onDestroy() {
		Log.d(getClass().getSimpleName(), "Destroying poller agent");
		cancelPoll();
		unregisterReceiver(pollReceiver);
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Clamped to at least one minute, then converted to milliseconds: a setting of 15 gives
		// 900000.
		int interval = Math.max(settings.getRefreshInterval(), 1);
		Log.d(getClass().getSimpleName(), "Starting poller agent with poll interval: " + interval + " minutes");
		schedulePoll(interval * 60 * 1000);

		// Read time stamp from settings to avoid getting all alerts again
		try {
			SimpleDateFormat parser = DateUtilities.createSimpleFormat(true);
			// On a parse failure, polling resumes from now, so alarms older than this start are
			// not shown.
			lastPollTime = parser.parse(settings.getUserToken());
		} catch (ParseException e) {
			Log.e(getClass().getSimpleName(), e.toString());
			lastPollTime = new Date(); // take now as default
		}

		return START_STICKY;
	}
}
