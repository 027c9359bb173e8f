package com.ericsson.dcp.manager_app.aggregated_traffic;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ericsson.dcp.manager_app.ChartFactory;
import com.ericsson.dcp.manager_app.ChartType;
import com.ericsson.dcp.manager_app.ColorIds;
import com.ericsson.dcp.manager_app.DateUtilities;
import com.ericsson.dcp.manager_app.UnitFormatter;
import com.ericsson.dcp.manager_app.ViewIds;

import java.util.Calendar;

import org.achartengine.GraphicalView;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.tools.ZoomEvent;

/**
 * Extension of ChartFactory for use with traffic charts
 */
public class TrafficChartRenderer extends ChartFactory{

	/**
	 * Source view containing chart locations into which they should be placed
	 */
	private View rootView;
	
	/**
	 * Reference to host activity for use in dp conversions
	 */
	private Activity hostActivity;
	
	/**
	 * The unit scale of the data being held in memory
	 */
	private int maxScale;
	
	/**
	 * Data arrays which can be accessed from any context
	 * Information will be loaded into these from a database
	 */
	private int[] dates, volumes;
	
	/**
	 * Whether the current data set contains gprs (or sms) data
	 * True if gprs, false if sms
	 */
	private Boolean isGprs;
	
    public TrafficChartRenderer(Activity host, View rootView) {
		super(host);
		this.hostActivity = host;
		this.rootView = rootView;
	}
	
	/**
	 * Turns each row's "_id" date into a day offset: today is 0, three days ago is -3. Rows keep
	 * cursor order, and indicesInRange relies on that order being ascending. An empty cursor gives
	 * an empty array.
	 */
	private int readDates(Cursor rawData) {
		rawData.moveToFirst();
		final int entries = rawData.getCount();
		dates = new int[entries];
		final int dateSrc = rawData.getColumnIndex("_id");
		for (int i = 0; i < entries; i++) {
			String date = rawData.getString(dateSrc);
			int daysBack = DateUtilities.daysSince(date);
			dates[i] = -daysBack; // negative indices moving left
			rawData.moveToNext();
		}
		return entries;
	}
	
	/**
	 * Rewinds with moveToFirst, so one cursor can feed several charts in turn. It must be the same
	 * cursor as readDates, so volumes[i] belongs to dates[i].
	 */
	private int readVolumes(Cursor rawData, String columnName) {
		rawData.moveToFirst();
		final int entries = rawData.getCount();
		volumes = new int[entries];
		final int volumeSrc = rawData.getColumnIndex(columnName);
		for (int i = 0; i < entries; i++) {
			volumes[i] = rawData.getInt(volumeSrc);
			rawData.moveToNext();
		}
		return entries;	
	}
	
	
	/**
	 * @param id The view identifier
	 * @return The view with that ID, pulled from the root view when constructed
	 */
	private View findView(int id) {
		return rootView.findViewById(id);
	}
	
	/**
	 * Updates the size labels alongside the chart.
	 * This function is called during chart creation and interaction, so everything must be re-found.
	 * @param includeFirst The first included day of the current view, with 0=today, -1=yesterday
	 * @param includeLast The last included day of the current view, with 0=today, -1=yesterday
	 * @param id The view containing the chart that will be updated
	 */
	private void updateLabels(int includeFirst, int includeLast, int id) {
		// isGprs, maxScale and volumes all come from the most recent loadData call on this
		// renderer.
		updateDateLabel(id, includeFirst, includeLast);
		if (isGprs) {
			updateGprsMax(id,includeFirst,includeLast);
		} else {
			updateSmsMax(id,includeFirst,includeLast);
		}
	}
	
	/**
	 * Loads the values and dates for a chart: shared by the gprs and sms chart builders
	 * @param rawData The cursor containing _id and the correct data column
	 * @param columnName The column name which should be loaded
	 * @param isGprs true for gprs data and false for sms data
	 */
	private void loadData(Cursor rawData, String columnName, Boolean isGprs) {
		// Kept so that later pan or zoom label updates use byte units for GPRS and message units
		// for SMS.
		this.isGprs = isGprs;
		readDates(rawData);
		final int entries = readVolumes(rawData, columnName);
		
		// The unit is chosen from the largest value of the last 30 days, excluding today (offset
		// 0). Every value, including today's, is then divided into that unit, and maxScale records
		// which unit was used.
		final int dataCap = maxInRange(-30, -1);
		int value;
		if (isGprs) {
			this.maxScale = UnitFormatter.binaryUnitIndex(dataCap);
			for (int i = 0; i < entries; i++) {
				value = volumes[i];
				volumes[i] = UnitFormatter.scaleDownBinary(value, maxScale);
			}
		} else {
			this.maxScale = UnitFormatter.decimalUnitIndex(dataCap);
			for (int i = 0; i < entries; i++) {
				value = volumes[i];
				volumes[i] = UnitFormatter.scaleDownDecimal(value, maxScale);
			}
		}
	}
	
	/**
	 * Sets date labels at a step of one seventh of the displayed range: this is not dependant on the data
	 * but the range displayed, so it must be recalculated on any scroll
	 */
	private void setXLabels(XYMultipleSeriesRenderer renderer) {
		final int intervals = 7;
		// The step is taken over array entries, not days. For example, a displayed X range of 30
		// gives ceil(30/7) = 5, so every fifth entry gets a label.
		final double gap = Math.ceil((renderer.getXAxisMax() - renderer.getXAxisMin())/intervals);
		for (int i = 0; i < dates.length; i+=gap) {
			Calendar readDate = Calendar.getInstance();
			readDate.add(Calendar.DAY_OF_MONTH, dates[i]);
			String optimalLabel = DateUtilities.formatOrdinalDate(readDate.getTime(), false);
			renderer.addXTextLabel(dates[i], optimalLabel);
		}	
	}
	
	/**
	 * Determines which indices in the dates list are within the inclusive range specified.
	 * Used to select indices for displayed presets, indices for max calculations, etc
	 * @param includeFirst The first date to include
	 * @param includeLast The last date to include
	 * @return The set of indices of included ranges
	 */
	private int[] indicesInRange(int includeFirst, int includeLast) {
		// Returns the contiguous index run whose dates fall within includeFirst..includeLast
		// inclusive, assuming ascending dates. For example, dates -10..0 with range -7..-1 give
		// the indices of -7 through -1. The j >= i guard keeps the length at zero, never negative,
		// when nothing matches.
		int i = 0;
		int j, k;
		while (i < dates.length && dates[i] < includeFirst) {
			i++;
		}
		j = dates.length - 1;
		while (j >= i && dates[j] > includeLast) {
			j--;
		}
		int[] result = new int[j - i + 1];
		for (k = i; k <= j; k++) {
			result[k-i] = k;
		}
		return result;
	}
	
	private int maxInRange(int includeFirst, int includeLast) {
		int[] indices = indicesInRange(includeFirst, includeLast);
		// Starting at 0 means an empty range yields 0.
		int maxFound = 0;
		for (int i = 0; i < indices.length; i++) {
			if (volumes[indices[i]] > maxFound) {
				maxFound = volumes[indices[i]];
			}
		}
		return maxFound;
	}
	
	/**
	 * Updates the date label associated with the chart ID: containing all parameters allows for this
	 * to be called during onChartPanned or onChartInteraction
	 */
	private void updateDateLabel(int forChart, int includeFirst, int includeLast) {
		TextView where = null;
		// Chart ids not listed here leave every date label unchanged.
		if (forChart == ViewIds.gprsVolumeChart) {
			where = (TextView) findView(ViewIds.gprsVolumeDate);
		} else if (forChart == ViewIds.smsVolumeChart) {
			where = (TextView) findView(ViewIds.smsVolumeDate);
		} else if (forChart == ViewIds.gprsAverageChart) {
			where = (TextView) findView(ViewIds.gprsAverageDate);
		} else if (forChart == ViewIds.smsAverageChart) {
			where = (TextView) findView(ViewIds.smsAverageDate);
		} else if (forChart == ViewIds.zoomedTrafficOverviewChart) {
			where = (TextView) findView(ViewIds.zoomedDate);
		}
		if (where != null) {
			final Calendar first = Calendar.getInstance();
			final Calendar last = Calendar.getInstance();
			// Offsets are added to today's date, so -7..-1 shows the seven days before today.
			first.add(Calendar.DAY_OF_MONTH, includeFirst);
			last.add(Calendar.DAY_OF_MONTH, includeLast);
			where.setText(DateUtilities.formatDateRange(first.getTime(), last.getTime()));
		}
	}
	
    /**
     * Updates the Gprs max label: used both during chart creation and onChartInteraction after a pan/zoom
     */
    private void updateGprsMax(int forChart, int includeFirst, int includeLast) {
    	TextView labelField, unitField;
    	labelField = null;
    	unitField = null;
    	// Stored volumes are already divided to maxScale. They are scaled back up, then re-divided
    	// to the unit that suits this range's own maximum. That unit can differ from the axis
    	// unit, and the integer division drops the fraction.
    	final int maxByteValueUnscaled = UnitFormatter.scaleUpBinary(maxInRange(includeFirst, includeLast), maxScale);
    	final int maxIndex = UnitFormatter.binaryUnitIndex(maxByteValueUnscaled);
    	final int maxByteValue = UnitFormatter.scaleDownBinary(maxByteValueUnscaled, maxIndex); // losing decimals
    	final String maxUnitString = UnitFormatter.byteUnitLabel(maxIndex, false);
    	if (forChart == ViewIds.gprsVolumeChart) {
    		labelField = (TextView) findView(ViewIds.gprsVolumeMax);
    		unitField = (TextView) findView(ViewIds.gprsVolumeMaxLabel);
    	} else if (forChart == ViewIds.gprsAverageChart) {
    		labelField = (TextView) findView(ViewIds.gprsAverageMax);
    		unitField = (TextView) findView(ViewIds.gprsAverageMaxLabel);
    	} else if (forChart == ViewIds.zoomedTrafficOverviewChart) {
    		labelField = (TextView) findView(ViewIds.zoomedMax);
    		unitField = (TextView) findView(ViewIds.zoomedMaxLabel);
    	}
    	if (labelField != null) {
			labelField.setText(""+maxByteValue);
    	}
    	if (unitField != null) {
			unitField.setText(maxUnitString);
    	}
    }	
    
    /**
     * Updates the Sms max label: used both during chart creation and onChartInteraction after a pan/zoom
     */
    private void updateSmsMax(int forChart, int includeFirst, int includeLast) {
    	TextView labelField, unitField;
    	labelField = null;
    	unitField = null;
    	// Same round trip as for GPRS, using decimal units for message counts.
    	final int maxMessageValueUnscaled = UnitFormatter.scaleUpDecimal(maxInRange(includeFirst, includeLast), maxScale);
    	final int maxIndex = UnitFormatter.decimalUnitIndex(maxMessageValueUnscaled);
    	final int maxMessageValue = UnitFormatter.scaleDownDecimal(maxMessageValueUnscaled, maxIndex); // losing decimals
    	final String maxUnitString = UnitFormatter.messageUnitLabel(maxIndex, false);
    	if (forChart == ViewIds.smsVolumeChart) {
    		labelField = (TextView) findView(ViewIds.smsVolumeMax);
    		unitField = (TextView) findView(ViewIds.smsVolumeMaxLabel);
    	} else if (forChart == ViewIds.smsAverageChart) {
    		labelField = (TextView) findView(ViewIds.smsAverageMax);
    		unitField = (TextView) findView(ViewIds.smsAverageMaxLabel);
    	} else if (forChart == ViewIds.zoomedTrafficOverviewChart) {
    		labelField = (TextView) findView(ViewIds.zoomedMax);
    		unitField = (TextView) findView(ViewIds.zoomedMaxLabel);
    	}
    	if (labelField != null) {
			labelField.setText(""+maxMessageValue);
    	}
    	if (unitField != null) {
			unitField.setText(maxUnitString);
    	}
    }
    
	/**
	 * Constructs a bar chart based on the sms traffic info in a cursor
	 * @param rawData The dataset to be processed into a chart
	 * @param columnName The column name corresponding to the information desired from the cursor (i.e. volume or average)
	 * @param chartId The view to which the chart should be added
	 * @param isZoomed True if chart is full-screen
	 * @return The view representing the chart, should one be needed
	 */
	public GraphicalView buildSmsChart(Cursor rawData, String columnName, int chartId, Boolean isZoomed) {
    	LinearLayout insertPoint = (LinearLayout) findView(chartId);
    	// Clearing first keeps repeated builds into the same container from stacking charts.
    	insertPoint.removeAllViewsInLayout(); // wipe "loading" view or previous chart
    	
		loadData(rawData, columnName, false);
		GraphicalView newChart = super.createBarChart(dates, volumes, isZoomed);
		
		// The initial labels cover the seven days before today until a pan or zoom updates them.
		updateDateLabel(chartId, -7, -1);
		updateSmsMax(chartId, -7, -1);
		TextView place;
		if (isZoomed) {
			place = (TextView) findView(ViewIds.zoomedUnit);
		} else if (chartId == ViewIds.smsVolumeChart) {
			place = (TextView) findView(ViewIds.smsVolumeUnit);
		} else {
			place = (TextView) findView(ViewIds.smsAverageUnit);
		}
		// The bracketed unit follows maxScale, the 30-day scale of the plotted values, not the
		// unit of the max label.
		place.setText("["+UnitFormatter.messageUnitLabel(maxScale, true)+"]");
		insertPoint.addView(newChart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		return newChart;
	}
	
	/**
	 * Updates the labels for the range displayed after a pan.
	 */
	@Override
	public void onChartPanned(GraphicalView chart, XYMultipleSeriesRenderer renderer) {
		LinearLayout chartLayout = (LinearLayout) chart.getParent();
		// The parent layout's id selects which labels change. It must be one of the chart ids
		// handled by the label updaters, or nothing is updated.
		updateLabels((int)renderer.getXAxisMin(), (int)renderer.getXAxisMax() - 1, chartLayout.getId()); // first and last dates of displayed graph
	}
	
	/**
	 * Triggers label updates on zoom.
	 */
	@Override
	public void onChartInteraction(GraphicalView chart, XYMultipleSeriesRenderer renderer, ZoomEvent e) {
		renderer.clearXTextLabels();

		// The label step depends on the displayed range, so it is recomputed on every interaction.
		setXLabels(renderer); // Date labels are zoom and pan dependent
		
		LinearLayout chartLayout = (LinearLayout) chart.getParent();
		updateLabels((int)renderer.getXAxisMin(), (int)renderer.getXAxisMax() - 1, chartLayout.getId()); // first and last dates of displayed graph
	}
	
	/**
	 * <p> Configures margins and other chart elements based on the chart type
	 * and inherits the majority of parameters from its parent class.
	 * @param chartType The type of chart being configured
	 * @param isZoomed True if zoomed in and False if app landing page
	 */	
	@Override
	public void configureAxes(XYMultipleSeriesRenderer renderer, ChartType chartType, Boolean isZoomed) {
		// The parent's settings are applied first and the values below override them. The margin
		// array is built in the order top, left, bottom, right. Only non-bar charts get a 14dp
		// right margin.
		super.configureAxes(renderer, chartType, isZoomed);
		final int top, left, bottom, right;
		if (chartType == ChartType.BAR) {
			top = UnitFormatter.dpToPx(hostActivity, 14);
			left = UnitFormatter.dpToPx(hostActivity, 28);
			right = 0;
			bottom = 0;
		} else {
			top = UnitFormatter.dpToPx(hostActivity, 14);
			left = UnitFormatter.dpToPx(hostActivity, 28);
			right = UnitFormatter.dpToPx(hostActivity, 14);
			bottom = 0;
		}
		renderer.setMargins(new int[] {top, left, bottom, right});
		renderer.setLabelsTextSize(UnitFormatter.dpToPx(hostActivity, 10));
		styleAxes(renderer,isZoomed);
	}
	
	
	/**
	 * <p> Styles chart axes with the proper label alignment.
	 * <p> Also styles the axis colors and label colors.
	 * @param renderer The renderer to style
	 * @param isZoomed True if zoomed in and False if preset
	 * 
	 */
	public void styleAxes(XYMultipleSeriesRenderer renderer, Boolean isZoomed) {
		renderer.setXLabels(0);
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setShowGrid(true);
		renderer.setGridColor(hostActivity.getResources().getColor(ColorIds.alpha30LightGray));
		renderer.setMarginsColor(hostActivity.getResources().getColor(ColorIds.transparentWhite));
		renderer.setBackgroundColor(hostActivity.getResources().getColor(ColorIds.transparentWhite));
		// Ticker size differs for zoomed
		// yLabels are set for the entire graph but xLabels are calculated exclusively on display
		if (isZoomed) {
			renderer.setYLabels(6); // 6 y ticker size values for zoomed
		} else {
			renderer.setYLabels(3); // 3 y ticker size values for preset/landing
		}
		// Sets the initial x labels. onChartInteraction recomputes them whenever the displayed
		// range changes.
		setXLabels(renderer);
	}
	
    /**
     * Installs a line chart of gprs traffic in the layout with the given chart ID
     */
    public GraphicalView buildGprsChart(Cursor rawData, String columnName, int chartId, Boolean isZoomed) {
    	LinearLayout insertPoint = (LinearLayout) findView(chartId);
    	insertPoint.removeAllViewsInLayout(); // wipe "loading..." view or previous chart
    	
		// true makes later label updates on this renderer use byte units.
		loadData(rawData, columnName, true);
		GraphicalView newChart = super.createLineChart(dates, volumes, isZoomed);
		
		updateDateLabel(chartId, -7, -1);
		updateGprsMax(chartId,-7,-1);
		TextView place;
		if (isZoomed) {
			place = (TextView) findView(ViewIds.zoomedUnit);
		} else if (chartId == ViewIds.gprsVolumeChart) {
			place = (TextView) findView(ViewIds.gprsVolumeUnit);
		} else {
			place = (TextView) findView(ViewIds.gprsAverageUnit);
		}
		place.setText("["+UnitFormatter.byteUnitLabel(maxScale, true)+"]");

		insertPoint.addView(newChart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		return newChart;
    }
}
