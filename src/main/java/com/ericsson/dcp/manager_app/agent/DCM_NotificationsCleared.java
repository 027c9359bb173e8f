/*
 * Resets the application's notification counter when the notification is dismissed or cleared, or
 * tapped while the main activity is running.
 */
package com.ericsson.dcp.manager_app.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ericsson.dcp.manager_app.DCM_Application;

public class DCM_NotificationsCleared
extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		DCM_Application.resetCounter();
		Log.d(getClass().getSimpleName(), "Clear all pressed");
	}
}
