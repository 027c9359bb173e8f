/*
 * Closes the notification details screen when a broadcast with the clear-alarm-status action
 * arrives; any other action it receives is only logged.
 */
package com.ericsson.dcp.manager_app.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class AlarmClearReceiver extends BroadcastReceiver {
	final DCM_NotificationDetailsActivity activity;

	AlarmClearReceiver(DCM_NotificationDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void onReceive (Context context, Intent intent) {
		Log.d(getClass().getSimpleName(), "Received broadcast event: " + intent.getAction());
		// compareTo returns 0 only when the action string matches exactly.
		if (intent.getAction().compareTo("com.ericsson.dcp.manager_app.clear_alarm_status") == 0) {
			activity.closeActivity();
		}
    }
}
