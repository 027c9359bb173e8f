/*
 * Applies the sort option picked in the dialog, then rebuilds the notifications view while keeping
 * the scroll position.
 */
package com.ericsson.dcp.manager_app.notifications;

import android.content.DialogInterface;

class SortDialogListener implements DialogInterface.OnClickListener {
	final DCM_NotificationsActivity activity;

	SortDialogListener(DCM_NotificationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the chosen index: 0 for age, 1 for type, 2 for IMSI or MSISDN.
		activity.applySortOrder(which);
		dialog.dismiss();
		activity.saveScrollPosition();
		activity.refresh();
	}
}
