package com.ericsson.dcp.manager_app.aggregated_traffic;

import android.content.Intent;
import android.view.View;

/**
 * Opens the zoom screen for the tapped chart. The tapped view's id travels as "parentId" and
 * selects the query and labels there.
 */
class ZoomClickListener implements View.OnClickListener {

	final DCM_AggregatedTrafficActivity activity;
	
	ZoomClickListener(final DCM_AggregatedTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		// Saved before leaving, so ScrollRestorer can put the overview back where it was.
		activity.saveScrollPosition();
		// Spawn the subcard activity and determine which parent launched it by associated parentId
		final Intent subCard = new Intent(activity, DCM_AggregatedTrafficZoomActivity.class);
		subCard.putExtra("parentId", view.getId());
		activity.startActivity(subCard);	
	}

	
}
