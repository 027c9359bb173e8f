/*
 * Scrolls the notifications view to the position last saved in the activity's static fields, once
 * refresh has posted it.
 */
package com.ericsson.dcp.manager_app.notifications;

class ScrollRestoreTask implements Runnable {
	final DCM_NotificationsActivity activity;

	ScrollRestoreTask(DCM_NotificationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getScrollView().scrollTo(DCM_NotificationsActivity.scrollX, DCM_NotificationsActivity.scrollY);
	}
}
