package com.ericsson.dcp.manager_app.aggregated_traffic;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;

import com.ericsson.dcp.manager_app.DatabaseManager;
import com.ericsson.dcp.manager_app.ViewIds;

/**
 * Builds only the GPRS volume and average charts into the given view, through
 * AlternateChartRenderer and its smaller margins.
 */
public class TrafficChartLoader {

	private TrafficChartRenderer renderer;
	Activity activity;
	
	public TrafficChartLoader(Activity activity) {
		this.activity = activity;
	}

	
	/**
	 * Builds the gprs volume and average charts from what exists in the database
	 * @param contentView The view onto which the charts should be spawned
	 */
	public void loadCharts(View contentView) {
		Cursor rawData;
		final DatabaseManager dbHandler = new DatabaseManager(activity);
		// A new renderer on each call, bound to contentView, so chart and label lookups resolve
		// inside that view.
		renderer = new AlternateChartRenderer(this, activity, contentView);
		
		if (dbHandler.openReadable()) {
			// First chart: traffic volume
			rawData = dbHandler.queueTrafficVolume();
			renderer.buildGprsChart(rawData, "gprs_volume", ViewIds.gprsVolumeChart, false);	
			// Each cursor can be closed as soon as its chart is built, because the renderer has
			// copied the values. The database is closed even when it could not be opened.
			rawData.close();

			// Second chart: traffic average
			rawData = dbHandler.queueTrafficAverage();
			renderer.buildGprsChart(rawData, "gprs_average", ViewIds.gprsAverageChart, false);
			rawData.close();
		}
		dbHandler.close();
	}
}
