package com.ericsson.dcp.manager_app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/******************************************************************************
 *	Broadcast receiver for the main activity, intercepting GUI events
 *	such as card flip actions, renderer stop events and data updates
 *	from the service. On a data update the matching card is refreshed
 *	and redrawn.
 *****************************************************************************/
class MainActionReceiver extends BroadcastReceiver
{
	final DCM_MainActivity activity;
	
	MainActionReceiver(DCM_MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.d(getClass().getSimpleName(), "Received broadcast event: " + intent.getAction());
		// Parse the intent and open the selected card
		if (intent.getAction().equals("com.ericsson.dcp.manager_app.forward_flip"))
		{
			// A missing CardNumber extra opens card 1.
			activity.openCardActivity(intent.getIntExtra("CardNumber", 1));
		}
		else if (!intent.getAction().equals("com.ericsson.dcp.manager_app.backward_flip"))
		{
			// Stop all GL activity if a stop event was received
			if (intent.getAction().equals("com.ericsson.dcp.manager_app.stoprenderer"))
			{
				// Reached only for actions other than the two flip actions. backward_flip does
				// nothing.
				activity.glView.stopRenderer();
			}
			
			// Update card and request redraw if new aggregated traffic data is available
			else if (intent.getAction().equals("com.ericsson.dcp.manager_app.aggregated_traffic"))
			{
				// Each view index and redraw index match per action: traffic 0, countries 1,
				// subscribers 2, notifications 3, overall status 4. These actions are the ones the
				// request service broadcasts after storing data.
				activity.showTrafficCard(DCM_Application.views[0]);
				activity.glView.queueRedraw(0);
			}
			
			// Update card and request redraw if new top country data is available
			else if (intent.getAction().equals("com.ericsson.dcp.manager_app.top_countries"))
			{
				activity.showCountriesCard(DCM_Application.views[1]);
				activity.glView.queueRedraw(1);
			}
			
			// Update card and request redraw if new top subscriber data is available
			else if (intent.getAction().equals("com.ericsson.dcp.manager_app.top_users"))
			{
				activity.showSubscribersCard(DCM_Application.views[2]);
				activity.glView.queueRedraw(2);
			}
			
			// Update card and request redraw if notification data is available
			else if (intent.getAction().equals("com.ericsson.dcp.manager_app.notifications"))
			{
				activity.showNotificationsCard(DCM_Application.views[3]);
				activity.glView.queueRedraw(3);
			}
			
			// Update card and request redraw if user information is available
			else if (intent.getAction().equals("com.ericsson.dcp.manager_app.overall_status"))
			{
				// Any action not listed, such as subscription_details, is ignored.
				activity.showUserInfoCard(DCM_Application.views[4]);
				activity.glView.queueRedraw(4);
			}
		}
	}
}
