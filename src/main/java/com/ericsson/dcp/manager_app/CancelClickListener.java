/*
 * Closes the dialog whose button was clicked by cancelling it; the activity and button code are
 * never read.
 */
package com.ericsson.dcp.manager_app;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final DCM_MainActivity activity;
	
	CancelClickListener(DCM_MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int code)
	{
		dialog.cancel();
	}
}
