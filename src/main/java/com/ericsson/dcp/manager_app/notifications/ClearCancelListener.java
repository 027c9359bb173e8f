/*
 * Cancels the two-step clear confirmation on the details screen by turning the red confirm button
 * back into the gray clear button.
 */
package com.ericsson.dcp.manager_app.notifications;

import android.view.View;
import android.widget.Button;

import com.ericsson.dcp.manager_app.DrawableIds;
import com.ericsson.dcp.manager_app.ResourceIds;
import com.ericsson.dcp.manager_app.ViewIds;

class ClearCancelListener implements View.OnClickListener {
	final DCM_NotificationDetailsActivity activity;

	ClearCancelListener(DCM_NotificationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only do something if we're not in mid-flight
		if (activity.clearPending && !activity.clearRequestSent) {
			Button button = (Button) activity.findViewById(ViewIds.clearNotificationButton);
			// Convert back to normal button for clearing notification
			button.setBackgroundDrawable(activity.getResources().getDrawable(DrawableIds.button_gray));
			button.setText(activity.getResources().getString(ResourceIds.btnClearNotification));
			// With clearPending reset, the next tap on the clear button asks for confirmation
			// again instead of sending the request.
			activity.clearPending = false;
		}
	}
}
