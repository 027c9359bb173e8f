/*
 * On click, sets the process-wide sorting system property to SMS and rebuilds the activity's UI,
 * unless SMS is already selected.
 */
package com.ericsson.dcp.manager_app.top_countries;

import android.view.View;

class SmsSortListener implements View.OnClickListener
{
	final DCM_TopCountriesDetailActivity activity;

	SmsSortListener(DCM_TopCountriesDetailActivity act)
	{
		this.activity = act;
	}

	@Override
	public void onClick(View v)
	{
		String sorting = System.getProperty("topCountrySortingOrder", "GPRS");
		// An unset property reads as GPRS, so the first click here switches the order.
		if (!sorting.equals("SMS"))
		{
			System.setProperty("topCountrySortingOrder", "SMS");
			activity.buildUi();
		}
	}
}
