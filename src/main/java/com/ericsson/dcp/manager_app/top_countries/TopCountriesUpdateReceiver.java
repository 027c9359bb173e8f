package com.ericsson.dcp.manager_app.top_countries;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Rebuilds the top countries table once the service has stored new top country data.
 */
class TopCountriesUpdateReceiver extends BroadcastReceiver
{
	final DCM_TopCountriesDetailActivity activity;

	TopCountriesUpdateReceiver(DCM_TopCountriesDetailActivity act)
	{
		this.activity = act;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		activity.buildUi();
	}
}
