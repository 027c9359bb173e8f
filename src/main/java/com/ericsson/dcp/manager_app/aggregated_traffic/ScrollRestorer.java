/*
 * Posted after setContentView so the scroll view is laid out, then scrolls it back to the static
 * position saved before a chart was tapped.
 */
package com.ericsson.dcp.manager_app.aggregated_traffic;

class ScrollRestorer implements Runnable {
	
	final DCM_AggregatedTrafficActivity activity;
	
	ScrollRestorer(final DCM_AggregatedTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	    // Restore previous scroll position if any
    	activity.getScrollView().scrollTo(DCM_AggregatedTrafficActivity.scrollX, DCM_AggregatedTrafficActivity.scrollY);
	}
}
