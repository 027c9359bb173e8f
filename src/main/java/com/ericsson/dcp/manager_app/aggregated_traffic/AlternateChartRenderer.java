package com.ericsson.dcp.manager_app.aggregated_traffic;

import android.app.Activity;
import android.view.View;

import org.achartengine.renderer.XYMultipleSeriesRenderer;

import com.ericsson.dcp.manager_app.ChartType;
import com.ericsson.dcp.manager_app.UnitFormatter;

/**
 * Same charts as TrafficChartRenderer but with tighter spacing: 12dp top, a bottom of 24dp for bar
 * and 36dp otherwise, and 6dp in place of 10dp.
 */
class AlternateChartRenderer extends TrafficChartRenderer {

	final TrafficChartLoader owner;
	
	AlternateChartRenderer(final TrafficChartLoader owner, final Activity host, final View rootView) {
		super(host, rootView);
		this.owner = owner;
	}

	@Override
	public void configureAxes(final XYMultipleSeriesRenderer renderer, final ChartType chartTypeIndex, final Boolean isZoomed) {
		// The parent call sets its own margins and styles the axes. The values below replace those
		// margins, and styleAxes then runs a second time.
		super.configureAxes(renderer, chartTypeIndex, isZoomed);
		final int top, bottom, left, right;
		if (chartTypeIndex == ChartType.BAR) {
			top = UnitFormatter.dpToPx(owner.activity, 12);
			bottom = UnitFormatter.dpToPx(owner.activity, 24);
			left = 0;
			right = 0;
		} else {
			top = UnitFormatter.dpToPx(owner.activity, 12);
			bottom = UnitFormatter.dpToPx(owner.activity, 36);
			left = UnitFormatter.dpToPx(owner.activity, 12);
			right = 0;
		}
		renderer.setMargins(new int[] {top, bottom, right, left});
		renderer.setLabelsTextSize(UnitFormatter.dpToPx(owner.activity, 6));
		styleAxes(renderer,isZoomed);
	}

}
