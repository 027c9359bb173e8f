/*
 * Scrolls the info activity's scroll view back to the position kept in DCM_InfoActivity's static
 * savedScrollX and savedScrollY.
 */
package com.ericsson.dcp.manager_app;

class InfoScrollRunnable implements Runnable
{
	final DCM_InfoActivity activity;
	
	InfoScrollRunnable(DCM_InfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.findScrollView().scrollTo(DCM_InfoActivity.savedScrollX, DCM_InfoActivity.savedScrollY);
	}
}
