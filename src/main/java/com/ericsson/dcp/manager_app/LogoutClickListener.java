package com.ericsson.dcp.manager_app;

import android.content.DialogInterface;
import com.ericsson.dcp.manager_app.user_info.UserInfo;

class LogoutClickListener implements DialogInterface.OnClickListener
{
	final DCM_MainActivity activity;
	
	LogoutClickListener(DCM_MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int code)
	{
		// Stored user info goes through clearUnsavedCredentials before the main activity finishes.
		UserInfo.clearUnsavedCredentials();
		activity.finish();
	}
}
