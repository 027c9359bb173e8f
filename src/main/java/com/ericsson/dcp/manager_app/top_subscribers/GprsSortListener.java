package com.ericsson.dcp.manager_app.top_subscribers;

import android.view.View;

class GprsSortListener implements View.OnClickListener {

	final DCM_TopSubscribersActivity activity;

	GprsSortListener(DCM_TopSubscribersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// true sorts by GPRS volume. The view is rebuilt only if the order changed.
		Boolean orderChanged = TopSubscribersChart.updateSortOrder(true);
		if (orderChanged) {
			activity.refreshView();
		}
	}

}
