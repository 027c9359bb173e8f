package com.ericsson.dcp.manager_app.notifications;

import android.view.View;
import android.widget.Button;

import com.ericsson.dcp.manager_app.DrawableIds;
import com.ericsson.dcp.manager_app.ResourceIds;
import com.ericsson.dcp.manager_app.ViewIds;

/**
 * Clearing takes two clicks: the first turns the button red and asks for confirmation, the second
 * sends the request. After that, clearRequestSent blocks both buttons until the clear broadcast
 * closes the activity.
 */
class ClearButtonListener implements View.OnClickListener {
	final DCM_NotificationDetailsActivity activity;

	ClearButtonListener(DCM_NotificationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Button button = (Button) activity.findViewById(ViewIds.clearNotificationButton);
		// Only do something if we're not in mid-flight
		if (!activity.clearRequestSent) {
			if (activity.clearPending) {
				activity.clearAlarmStatus();
				// Set right after sending, so further taps cannot send a second request.
				activity.clearRequestSent = true;
				button.setClickable(false);
				Button detailsButton = (Button) activity.findViewById(ViewIds.viewSubscriptionDetailsButton);
				detailsButton.setClickable(false);
			}
			else {
				// Convert to red button for clearing notification (user needs to confirm)
				button.setBackgroundDrawable(activity.getResources().getDrawable(DrawableIds.button_red));
				button.setText(activity.getResources().getString(ResourceIds.btnClearConfirm));
				activity.clearPending = true;
			}
		}
	}
}
