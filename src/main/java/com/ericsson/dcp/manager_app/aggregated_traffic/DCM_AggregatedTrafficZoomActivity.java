package com.ericsson.dcp.manager_app.aggregated_traffic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ericsson.dcp.manager_app.ColorIds;
import com.ericsson.dcp.manager_app.DCM_HelpActivity;
import com.ericsson.dcp.manager_app.DCM_InfoActivity;
import com.ericsson.dcp.manager_app.DatabaseManager;
import com.ericsson.dcp.manager_app.ErrorMessageHandler;
import com.ericsson.dcp.manager_app.ViewDecorator;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.LayoutIds;
import com.ericsson.dcp.manager_app.MenuIds;
import com.ericsson.dcp.manager_app.ResourceIds;
import com.ericsson.dcp.manager_app.user_info.DCM_SettingsActivity;

/**
 * Detail screen showing a 30 day graph of a specified volume or average
 */
public class DCM_AggregatedTrafficZoomActivity extends Activity {
	
	/** Handles reconstruction and chart capturing */
	private TrafficChartRenderer renderer;
	private ErrorMessageHandler activityHelper;


    /**
     * Reloads the zoomed chart whenever aggregated traffic data is broadcast
     */
	private BroadcastReceiver trafficReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadZoomedChart();
		}
	};
    
	/**
	 *  Android-specific lifecycle method inherited from Activity
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the default menu resource into the options menu
        MenuInflater findMenu = getMenuInflater();
        findMenu.inflate(MenuIds.default_menu, menu);
        return true;
    }
	

	/**
	 * Chooses labels, query and chart type from the id of the chart tapped on the overview. An id
	 * matching no chart builds nothing and leaves the labels as inflated.
	 */
	final void loadZoomedChart() {
		final TextView overviewLabel = (TextView) findViewById(ViewIds.zoomedTrafficOverviewLabel);
		final TextView unitsLabel = (TextView) findViewById(ViewIds.zoomedLabel);
		final TextView maxLabel = (TextView) findViewById(ViewIds.zoomedMax);
		final DatabaseManager dbHandler = new DatabaseManager(this);
		if (dbHandler.openReadable()) { // is the database available to be read
			final Cursor rawData;
			// Load the cursor and build the chart matching the parentId of the tapped chart
			// Is View.NO_ID when the screen is started without the extra. It then falls through to
			// the final else branch, as View.NO_ID is none of the chart ids.
			final int parentId = getIntent().getIntExtra("parentId", View.NO_ID);
			if (parentId == ViewIds.gprsVolumeChart) {
				overviewLabel.setText(getString(ResourceIds.trafficOverviewLabel));
				unitsLabel.setText(getString(ResourceIds.gprsLabel));
				rawData = dbHandler.queueTrafficVolume();
				renderer.buildGprsChart(rawData, "gprs_volume", ViewIds.zoomedTrafficOverviewChart, true);	    		
			} else if (parentId == ViewIds.smsVolumeChart) {
				overviewLabel.setText(getString(ResourceIds.trafficOverviewLabel));
				unitsLabel.setText(getString(ResourceIds.smsLabel));
				// Only the SMS branches recolour the max label. Each instance serves a single
				// parentId, so the colour is never reset.
				maxLabel.setTextColor(this.getResources().getColor(ColorIds.brightGreen));
				rawData = dbHandler.queueTrafficVolume();
				renderer.buildSmsChart(rawData, "sms_volume", ViewIds.zoomedTrafficOverviewChart, true);
			} else if (parentId == ViewIds.gprsAverageChart) {
				overviewLabel.setText(getString(ResourceIds.trafficAverageLabel));
				unitsLabel.setText(getString(ResourceIds.gprsLabel));
				rawData = dbHandler.queueTrafficAverage();
				renderer.buildGprsChart(rawData, "gprs_average", ViewIds.zoomedTrafficOverviewChart, true);
			} else if (parentId == ViewIds.smsAverageChart) {
				overviewLabel.setText(getString(ResourceIds.trafficAverageLabel));
				unitsLabel.setText(getString(ResourceIds.smsLabel));
				maxLabel.setTextColor(this.getResources().getColor(ColorIds.brightGreen));
				rawData = dbHandler.queueTrafficAverage();
				renderer.buildSmsChart(rawData, "sms_average", ViewIds.zoomedTrafficOverviewChart, true);
			} else {
				rawData = null;
			}
			// rawData is null only for an unmatched id. The renderer has already copied the rows
			// into its own arrays, so closing here does not affect the drawn chart.
			if (rawData != null) {
				rawData.close();
			}
		}
		// Closed whether or not openReadable succeeded.
		dbHandler.close();
	}
	
    /**
     * This function is used to capture what happens when the user clicks on a menu item 
     */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        
		if(item.getItemId() == ViewIds.helpItem)
		{
	        final Intent helpIntent = new Intent(this, DCM_HelpActivity.class);
	        startActivity(helpIntent);
	        result = true;
		}
		else if(item.getItemId() == ViewIds.infoItem)
		{
        	// Intent will navigate to appropriate activity 
        	final Intent infoIntent = new Intent(this, DCM_InfoActivity.class);
        	startActivity(infoIntent);
        	result = true;
		}
		else if(item.getItemId() == ViewIds.settingsItem)
		{
        	final Intent settingsIntent = new Intent(this, DCM_SettingsActivity.class);
        	startActivity(settingsIntent);
        	result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}	
	
	
    /**  
     * Android-specific lifecycle method inherited from Activity
     */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        activityHelper = new ErrorMessageHandler(this);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(
        		Context.LAYOUT_INFLATER_SERVICE);
        // Inflated by hand so the same root can be passed to the renderer, which finds its chart
        // container and labels through it.
        final View contentView = inflater.inflate(LayoutIds.aggregated_traffic_zoom, null);
        setContentView(contentView);
        // Must follow setContentView and come before the first loadZoomedChart in onResume.
        renderer = new TrafficChartRenderer(this, contentView);
        ViewDecorator.setViewGradientBackground(contentView, this, ViewIds.gradient_line);
        ViewDecorator.setTextViewGradient(contentView, this, ViewIds.zoomedTrafficOverviewLabel);
	}	
	
    /**
     * Android-specific lifecycle method inherited from Activity
     */
    @Override
    public void onPause() {
    	// Paired with the registration in onResume, so broadcasts reload the chart only while this
    	// screen is in the foreground.
    	unregisterReceiver(trafficReceiver);
    	activityHelper.unregisterErrorReceiver();
    	super.onPause();
    }

    /**
     * Android-specific lifecycle method inherited from Activity
     */
	@Override
	public void onResume() {
		super.onResume();
		activityHelper.registerErrorReceiver();
        registerReceiver(trafficReceiver, new IntentFilter("com.ericsson.dcp.manager_app.aggregated_traffic"));
        // The chart is reloaded on every resume, not only in onCreate.
        loadZoomedChart();
	}
}
