/*
 * Rebuilds the notifications screen whenever a registered broadcast arrives, whatever its action.
 */
package com.ericsson.dcp.manager_app.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NotificationsReceiver extends BroadcastReceiver {
	final DCM_NotificationsActivity activity;

	NotificationsReceiver(DCM_NotificationsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Content changed; rebuild the view, keeping the scroll position
		activity.saveScrollPosition();
		activity.refresh();
	}
}
