package com.ericsson.dcp.manager_app.top_subscribers;

import android.view.View;

class SmsSortListener implements View.OnClickListener {

	final DCM_TopSubscribersActivity activity;

	SmsSortListener(DCM_TopSubscribersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// false sorts by SMS volume. An unchanged order skips the rebuild.
		Boolean orderChanged = TopSubscribersChart.updateSortOrder(false);
		if (orderChanged) {
			activity.refreshView();
		}
	}

}
