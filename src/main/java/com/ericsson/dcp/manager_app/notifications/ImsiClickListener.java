/*
 * Opens subscription details for the IMSI shown on the notification details screen, unless a clear
 * request has already been sent.
 */
package com.ericsson.dcp.manager_app.notifications;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.subscription_details.DCM_SubscriptionDetailsActivity;

class ImsiClickListener implements View.OnClickListener {
	final DCM_NotificationDetailsActivity activity;

	ImsiClickListener(DCM_NotificationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.clearRequestSent) {
			TextView tv = (TextView) activity.findViewById(ViewIds.notificaionDetailsIMSI);
			Intent intent = new Intent(activity, DCM_SubscriptionDetailsActivity.class);
			// The IMSI passed on is the text currently displayed in the IMSI view.
			intent.putExtra("imsi", (String)tv.getText());
			activity.startActivity(intent);
		}
	}
}
