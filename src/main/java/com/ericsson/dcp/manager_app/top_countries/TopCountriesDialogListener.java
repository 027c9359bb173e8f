/*
 * Handles a choice in the period dialog: it stores the choice on the activity, closes the dialog
 * and sends a top-countries SOAP request through the intent service.
 */
package com.ericsson.dcp.manager_app.top_countries;

import android.content.DialogInterface;

import com.ericsson.dcp.manager_app.DCM_SOAPRequestIntentService;

class TopCountriesDialogListener implements DialogInterface.OnClickListener
{
	final DCM_TopCountriesDetailActivity activity;

	TopCountriesDialogListener(DCM_TopCountriesDetailActivity act)
	{
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		// The listener's item or button value is passed straight through as the period length.
		this.activity.setPeriodLength(id);

		dialog.dismiss();
		DCM_SOAPRequestIntentService.sendRequest(activity, "com.ericsson.dcp.manager_app.top_countries");
	}
}
