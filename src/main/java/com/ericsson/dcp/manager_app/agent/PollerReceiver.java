/*
 * Dispatches the poller agent's two broadcasts by action: a timer tick sends a
 * notification-overview request, and the overview broadcast shows new notifications through the
 * agent.
 */
package com.ericsson.dcp.manager_app.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ericsson.dcp.manager_app.DCM_SOAPRequestIntentService;
import com.ericsson.dcp.manager_app.user_info.UserInfo;

class PollerReceiver extends BroadcastReceiver {

	final DCM_NotificationPollerAgent poller;

	PollerReceiver(DCM_NotificationPollerAgent poller) {
		this.poller = poller;
	}

	public void onReceive(Context context, Intent intent) {
		Boolean updateTimeStamp = false;
		Log.d(getClass().getSimpleName(), "Received broadcast event: " + intent.getAction());
		if (intent.getAction().equals("com.ericsson.dcp.manager_app.agent.TIMER_FIRED")) {
			// Without stored credentials the tick is skipped.
			if (UserInfo.hasCredentials()) {
				DCM_SOAPRequestIntentService.sendRequest(context, "com.ericsson.dcp.manager_app.notification_overview");
			}
		} else if (intent.getAction().equals("com.ericsson.dcp.manager_app.notification_overview")) {
			updateTimeStamp = poller.showNewNotifications(context);
			// The advanced poll time is saved only when new rows were shown, so onStartCommand can
			// resume from it.
			if (updateTimeStamp) {
				poller.settings.saveUserToken(DCM_NotificationPollerAgent.getLastPollTimeText());
			}
		}
	}
}
