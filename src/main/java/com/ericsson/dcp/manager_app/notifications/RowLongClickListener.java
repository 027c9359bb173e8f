package com.ericsson.dcp.manager_app.notifications;

import android.view.View;

class RowLongClickListener implements View.OnLongClickListener {
	final DCM_NotificationsActivity activity;

	RowLongClickListener(DCM_NotificationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		// Disable click and long click for all rows, then add a clear button to this one
		activity.disableRowSelection();
		activity.addClearButton(v);
		activity.selectionMode = true;
		// Returning true consumes the long press, so no ordinary row click follows it.
		return true;
	}
}
