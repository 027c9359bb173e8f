/*
 * Scrolls the help activity's scroll view back to the position kept in DCM_HelpActivity's static
 * savedScrollX and savedScrollY.
 */
package com.ericsson.dcp.manager_app;

class HelpScrollRunnable implements Runnable
{
	final DCM_HelpActivity activity;
	
	HelpScrollRunnable(DCM_HelpActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.findScrollView().scrollTo(DCM_HelpActivity.savedScrollX, DCM_HelpActivity.savedScrollY);
	}
}
