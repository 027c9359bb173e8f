/*
 * Opens the subscription details for a tapped subscriber row. The row view's tag is passed on as
 * the "imsi" extra, so each row must carry its IMSI as a String tag.
 */
package com.ericsson.dcp.manager_app.top_subscribers;

import android.content.Intent;
import android.view.View;

import com.ericsson.dcp.manager_app.subscription_details.DCM_SubscriptionDetailsActivity;

class SubscriberClickListener implements View.OnClickListener {

	final DCM_TopSubscribersActivity activity;

	SubscriberClickListener(DCM_TopSubscribersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity,
				DCM_SubscriptionDetailsActivity.class);
		intent.putExtra("imsi", (String) view.getTag());
		activity.startActivity(intent);
	}

}
