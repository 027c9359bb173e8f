/*
 * Opens the details screen for a tapped row, passing the row's tag as the alert ID.
 */
package com.ericsson.dcp.manager_app.notifications;

import android.view.View;

class RowClickListener implements View.OnClickListener {
	final DCM_NotificationsActivity activity;

	RowClickListener(DCM_NotificationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openDetails((String) v.getTag());
	}
}
