/*
 * On click, sets the process-wide sorting system property to GPRS and rebuilds the activity's UI,
 * unless GPRS is already the active order.
 */
package com.ericsson.dcp.manager_app.top_countries;

import android.view.View;

class GprsSortListener implements View.OnClickListener
{
	final DCM_TopCountriesDetailActivity activity;

	GprsSortListener(DCM_TopCountriesDetailActivity act)
	{
		this.activity = act;
	}

	@Override
	public void onClick(View v)
	{
		// An unset property counts as GPRS, so clicking before any change does nothing.
		String sorting = System.getProperty("topCountrySortingOrder", "GPRS");
		if (!sorting.equals("GPRS"))
		{
			System.setProperty("topCountrySortingOrder", "GPRS");
			activity.buildUi();
		}
	}
}
