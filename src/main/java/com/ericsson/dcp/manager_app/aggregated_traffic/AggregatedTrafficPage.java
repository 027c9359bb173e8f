/*
 * Builds the aggregated traffic card: it inflates the layout, applies gradients to its labels,
 * then reads two cursors (volume and average) and draws a gprs and an sms chart from each through
 * one renderer. Each cursor is read twice; the renderer rewinds it before reading, so sharing it
 * works. The static listener setup looks the chart ids up in an inflated view, so it runs after
 * createView.
 */
package com.ericsson.dcp.manager_app.aggregated_traffic;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ericsson.dcp.manager_app.DatabaseManager;
import com.ericsson.dcp.manager_app.LayoutIds;
import com.ericsson.dcp.manager_app.ViewDecorator;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.ViewSnapshot;

public class AggregatedTrafficPage extends ViewSnapshot {

	/**
	 * The four chart containers built in createView; a tap on any of them opens the zoomed view of
	 * that chart.
	 */
	private static final int[] chartIds = new int[] {
		ViewIds.gprsVolumeChart,
		ViewIds.smsVolumeChart,
		ViewIds.gprsAverageChart,
		ViewIds.smsAverageChart
	};
	
	private TrafficChartRenderer renderer;
	
    public AggregatedTrafficPage(int cardIndex, Activity host) {
		super(cardIndex,host);
	}
    
    public static void setChartClickListeners(final View contentView, final View.OnClickListener listener) {
    	
		// Each id is cast to LinearLayout, so contentView must hold all four containers.
		for (int i = 0; i < chartIds.length; i++) {
			((LinearLayout)contentView.findViewById(chartIds[i])).setOnClickListener(listener);
		}
    }
    

	@Override
	public View createView(Activity host) {
        final LayoutInflater inflater = (LayoutInflater) host.getSystemService(
        		Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(LayoutIds.aggregated_traffic, null);
        // A new renderer is made on each call and bound to this contentView, so its view lookups
        // find this layout's charts.
        renderer = new TrafficChartRenderer(host, contentView);
        
        // Update gradient viewings on layout creation
    	ViewDecorator.setViewGradientBackground(contentView, host, ViewIds.gradient_line);
    	ViewDecorator.setTextViewGradient(contentView, host, ViewIds.aggregatedTrafficLabel);
    	ViewDecorator.setTextViewGradient(contentView, host, ViewIds.trafficOverviewLabel);
    	ViewDecorator.setTextViewGradient(contentView, host, ViewIds.trafficAverageLabel);

		Cursor rawData;
		final DatabaseManager dbHandler = new DatabaseManager(host);	
		// If the database cannot be opened, no charts are built and the inflated layout is
		// returned as it is.
		if (dbHandler.openReadable()) {
			// Volume charts: gprs and sms
			rawData = dbHandler.queueTrafficVolume();
			renderer.buildGprsChart(rawData, "gprs_volume", ViewIds.gprsVolumeChart, false);
			renderer.buildSmsChart(rawData, "sms_volume", ViewIds.smsVolumeChart, false);
			rawData.close();

			// Average charts: gprs and sms
			rawData = dbHandler.queueTrafficAverage();
			renderer.buildGprsChart(rawData, "gprs_average", ViewIds.gprsAverageChart, false);
			renderer.buildSmsChart(rawData, "sms_average", ViewIds.smsAverageChart, false);
			rawData.close();
		}
		// Runs whether or not the open succeeded.
		dbHandler.close();
		return contentView;
	}
}
