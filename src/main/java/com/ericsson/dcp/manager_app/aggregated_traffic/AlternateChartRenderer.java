package com.ericsson.dcp.manager_app.aggregated_traffic;

import android.app.Activity;
import android.view.View;

import org.achartengine.renderer.XYMultipleSeriesRenderer;

import com.ericsson.dcp.manager_app.ChartType;
import com.ericsson.dcp.manager_app.UnitFormatter;

/**
 * Same charts as TrafficChartRenderer but with tighter spacing: 12dp top, a left margin of 24dp for
 * bar and 36dp otherwise (12dp right for non-bar), and 6dp label text in place of 10dp.
 */
class AlternateChartRenderer extends TrafficChartRenderer {

	final TrafficChartLoader owner;
	
	AlternateChartRenderer(final TrafficChartLoader owner, final Activity host, final View rootView) {
		super(host, rootView);
		this.owner = owner;
	}

	@Override
	public void configureAxes(final XYMultipleSeriesRenderer renderer, final ChartType chartType, final Boolean isZoomed) {
		// The parent call sets its own margins and styles the axes. The values below replace those
		// margins, and styleAxes then runs a second time.
		super.configureAxes(renderer, chartType, isZoomed);
		final int top, left, bottom, right;
		if (chartType == ChartType.BAR) {
			top = UnitFormatter.dpToPx(owner.activity, 12);
			left = UnitFormatter.dpToPx(owner.activity, 24);
			right = 0;
			bottom = 0;
		} else {
			top = UnitFormatter.dpToPx(owner.activity, 12);
			left = UnitFormatter.dpToPx(owner.activity, 36);
			right = UnitFormatter.dpToPx(owner.activity, 12);
			bottom = 0;
		}
		renderer.setMargins(new int[] {top, left, bottom, right});
		renderer.setLabelsTextSize(UnitFormatter.dpToPx(owner.activity, 6));
		styleAxes(renderer,isZoomed);
	}

}
