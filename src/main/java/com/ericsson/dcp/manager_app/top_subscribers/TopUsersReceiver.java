package com.ericsson.dcp.manager_app.top_subscribers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Rebuilds the top subscribers page once the service has stored new top user data.
 */
class TopUsersReceiver extends BroadcastReceiver {

	final DCM_TopSubscribersActivity activity;

	TopUsersReceiver(DCM_TopSubscribersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshView();
	}

}
