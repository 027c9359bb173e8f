/*
 * Handles a tap on a row's clear button: it re-enables row selection, asks for the alarm named by
 * the button's tag to be cleared, and ends selection mode.
 */
package com.ericsson.dcp.manager_app.notifications;

import android.view.View;

class ClearAlarmListener implements View.OnClickListener {
	final DCM_NotificationsActivity activity;

	ClearAlarmListener(DCM_NotificationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Enable row selection again (restores previous state)
		activity.enableRowSelection();
		activity.clearAlarmStatus((String) v.getTag());
		activity.selectionMode = false;
	}
}
