/*
 * Handles a pick in the time-range dialog. It applies the chosen index and asks the request
 * service to refetch top users only when the range changed; the dialog is dismissed either way.
 */
package com.ericsson.dcp.manager_app.top_subscribers;

import android.content.DialogInterface;

import com.ericsson.dcp.manager_app.DCM_SOAPRequestIntentService;

class TimeRangeListener implements DialogInterface.OnClickListener {

	final DCM_TopSubscribersActivity activity;

	TimeRangeListener(DCM_TopSubscribersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.applyTimeRange(which))
			DCM_SOAPRequestIntentService.sendRequest(activity,
					"com.ericsson.dcp.manager_app.top_users");
		dialog.dismiss();
	}

}
