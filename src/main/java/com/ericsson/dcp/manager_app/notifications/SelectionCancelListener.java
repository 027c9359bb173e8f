/*
 * Tapping the table while a clear button is shown removes all clear buttons and re-enables rows;
 * otherwise it does nothing.
 */
package com.ericsson.dcp.manager_app.notifications;

import android.view.View;

class SelectionCancelListener implements View.OnClickListener {
	final DCM_NotificationsActivity activity;

	SelectionCancelListener(DCM_NotificationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectionMode) {
			activity.clearRowButtons();
			activity.enableRowSelection();
			activity.selectionMode = false;
		}
	}
}
