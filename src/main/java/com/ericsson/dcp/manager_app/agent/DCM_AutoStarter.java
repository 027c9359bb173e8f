/*
 * On boot completion, starts the notification poller service unless the user's refresh interval is
 * 0, which means polling is disabled; any other broadcast action is ignored.
 */
package com.ericsson.dcp.manager_app.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ericsson.dcp.manager_app.user_info.UserInfo;

public class DCM_AutoStarter
extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			UserInfo info = new UserInfo(context);
			// Zero disables polling here; the agent itself would clamp it to one minute.
			if (info.getRefreshInterval() == 0) {
				Log.d(getClass().getSimpleName(), "DCM notification poller is disabled.");
			} else {
				Log.d(getClass().getSimpleName(), "Starting DCM notification poller.");
				context.startService(new Intent(context, DCM_NotificationPollerAgent.class));
			}
		}
	}
}
