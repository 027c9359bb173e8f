/*
 * Rebuilds the top-subscribers bar charts from the local database. It opens the database for
 * reading, queries the rows in the current sort order, shows the date range, computes the shared
 * maxima, and then builds each listed chart from the same cursor. If the database cannot be
 * opened, no chart is built, but the manager is still closed.
 */
package com.ericsson.dcp.manager_app.top_subscribers;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;

import com.ericsson.dcp.manager_app.DatabaseManager;
import com.ericsson.dcp.manager_app.ViewIds;

public class ChartLoader {

	private static final int[] chartIds = { ViewIds.gprsVolumeChart1,
			ViewIds.gprsVolumeChart2, ViewIds.gprsVolumeChart3,
			ViewIds.smsVolumeChart1, ViewIds.smsVolumeChart2,
			ViewIds.smsVolumeChart3 };

	private TopSubscribersChart chart;
	private Activity activity;

	public ChartLoader(Activity activity) {
		this.activity = activity;
	}

	public void refreshCharts(View view) {
		DatabaseManager dbManager = new DatabaseManager(activity);
		chart = new TopSubscribersChart(activity, view);

		if (dbManager.openReadable()) {
			Cursor cursor = dbManager.queueTopSubscribers(TopSubscribersChart
					.getSortByGprs());
			chart.showTimeInterval(cursor);

			// The maxima must be set before any buildChart call, because both the value units and
			// the axis height read them.
			TopSubscribersChart.computeMaxVolumes(cursor);

			for (int i = 0; i < chartIds.length; i++)
				chart.buildChart(cursor, chartIds[i]);

			cursor.close();
		}
		dbManager.close();
	}
}
