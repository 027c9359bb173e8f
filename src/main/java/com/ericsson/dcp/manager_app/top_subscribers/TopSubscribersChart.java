/*
 * Fills the top-subscribers card: each chart container shows one subscriber's GPRS or SMS volume
 * as a single bar, along with the subscriber's identifier and a formatted value. All data comes
 * from one cursor whose rows are in ranking order, and row N-1 feeds both the Nth GPRS chart and
 * the Nth SMS chart. computeMaxVolumes must run over the cursor before buildChart, because the
 * displayed units and the bar axis scale both use the static maxima. Sort order, period length and
 * the kind of chart being built are static, so all instances share them, as do the activity and
 * its listeners.
 */
package com.ericsson.dcp.manager_app.top_subscribers;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ericsson.dcp.manager_app.ChartFactory;
import com.ericsson.dcp.manager_app.ChartType;
import com.ericsson.dcp.manager_app.ColorIds;
import com.ericsson.dcp.manager_app.DateUtilities;
import com.ericsson.dcp.manager_app.DrawableIds;
import com.ericsson.dcp.manager_app.ResourceIds;
import com.ericsson.dcp.manager_app.UnitFormatter;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.user_info.UserInfo;

import org.achartengine.GraphicalView;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class TopSubscribersChart extends ChartFactory {

	/**
	 * X positions of the three bars. Because configureAxes clips the axis to -0.5..0.5, only the
	 * middle bar, at 0, is visible.
	 */
	private final int[] barPositions;
	/**
	 * Largest values in the current cursor, set by computeMaxVolumes. They fix both the display
	 * unit and the top of the y axis.
	 */
	private static int maxGprsVolume = 0;
	private static int maxSmsVolume = 0;
	private int[] volumeValues;
	private View rootView;
	/**
	 * True for GPRS ordering; it changes only through updateSortOrder.
	 */
	private static Boolean sortByGprs = true;
	private Activity hostActivity;
	/**
	 * Kind of chart being built. buildChart sets it, and loadChartValues and configureAxes read it
	 * afterwards, so charts have to be built one at a time.
	 */
	private static Boolean showGprs = false;

	public TopSubscribersChart(Activity activity, View parent) {
		super(activity);
		this.hostActivity = activity;
		this.rootView = parent;
		this.barPositions = new int[] { -1, 0, 1 };
	}

	private View findChildView(int id) {
		return rootView.findViewById(id);
	}

	/**
	 * The period is kept as a JVM system property, so it is process-wide and outlives chart
	 * instances. It defaults to 30 days when never set.
	 */
	public static int getPeriodLength() {
		return Integer.parseInt(System.getProperty("topSubscriberPeriodLength",
				"30"));
	}

	public static void setPeriodLength(int days) {
		System.setProperty("topSubscriberPeriodLength", "" + days);
	}

	public static Boolean getSortByGprs() {
		return sortByGprs;
	}

	/**
	 * Returns true only when the requested order differs from the current one; the sort buttons
	 * use this to skip a needless rebuild.
	 */
	public static Boolean updateSortOrder(Boolean byGprs) {
		Boolean updated;
		if (sortByGprs == byGprs)
			updated = false;
		else {
			sortByGprs = byGprs;
			updated = true;
		}
		return updated;
	}

	/**
	 * Moves to the first row, steps chartIndex rows forward, and reads "_id" or "msisdn". Example:
	 * chartIndex 2 reads the third row. An empty cursor, or one with too few rows, yields an empty
	 * string.
	 */
	public static String getRowKey(Cursor cursor, int chartIndex,
			Boolean imsiOnly) {
		String key;
		if (cursor.moveToFirst()) {
			int columnIndex;
			if (imsiOnly)
				columnIndex = cursor.getColumnIndex("_id");
			else
				columnIndex = cursor.getColumnIndex("msisdn");
			for (int i = 0; i < chartIndex; i++)
				if (!cursor.moveToNext())
					return "";
			key = cursor.getString(columnIndex);
		} else
			key = "";
		return key;
	}

	/**
	 * Scans all rows twice, once per column, keeping the largest value seen. Both maxima start at
	 * 0, so an empty cursor or all-negative values leave them at 0.
	 */
	public static void computeMaxVolumes(Cursor cursor) {
		int columnIndex;
		int rowCount;

		maxSmsVolume = 0;
		maxGprsVolume = 0;

		cursor.moveToFirst();

		columnIndex = cursor.getColumnIndex("gprs_volume");
		rowCount = cursor.getCount();
		for (int i = 0; i < rowCount; i++) {
			int volume = cursor.getInt(columnIndex);
			if (volume > maxGprsVolume)
				maxGprsVolume = volume;
			cursor.moveToNext();
		}

		cursor.moveToFirst();

		columnIndex = cursor.getColumnIndex("sms_volume");
		for (int i = 0; i < rowCount; i++) {
			int volume = cursor.getInt(columnIndex);
			if (volume > maxSmsVolume)
				maxSmsVolume = volume;
			cursor.moveToNext();
		}
	}

	/**
	 * GPRS chart N and SMS chart N write the same id and label views from the same row N-1, so
	 * whichever is built last leaves identical text. UserInfo.isImsi() decides whether the IMSI or
	 * the MSISDN is shown. With an empty cursor the views are left as they were, and an id not
	 * listed here sets nothing.
	 */
	private void bindSubscriberLabels(Cursor cursor, int cardId) {
		if (cursor.getCount() > 0) {
			if (cardId == ViewIds.gprsVolumeChart1) {
				TextView subscriberId = (TextView) findChildView(ViewIds.id1);
				TextView idLabel = (TextView) findChildView(ViewIds.idLabel1);
				if (UserInfo.isImsi()) {
					subscriberId.setText(getRowKey(cursor, 0, true));
					idLabel.setText(ResourceIds.IMSI_label);
				} else {
					subscriberId.setText(getRowKey(cursor, 0, false));
					idLabel.setText(ResourceIds.MSISDN_label);
				}
			} else if (cardId == ViewIds.gprsVolumeChart2) {
				TextView subscriberId = (TextView) findChildView(ViewIds.id2);
				TextView idLabel = (TextView) findChildView(ViewIds.idLabel2);
				if (UserInfo.isImsi()) {
					subscriberId.setText(getRowKey(cursor, 1, true));
					idLabel.setText(ResourceIds.IMSI_label);
				} else {
					subscriberId.setText(getRowKey(cursor, 1, false));
					idLabel.setText(ResourceIds.MSISDN_label);
				}
			} else if (cardId == ViewIds.gprsVolumeChart3) {
				TextView subscriberId = (TextView) findChildView(ViewIds.id3);
				TextView idLabel = (TextView) findChildView(ViewIds.idLabel3);
				if (UserInfo.isImsi()) {
					subscriberId.setText(getRowKey(cursor, 2, true));
					idLabel.setText(ResourceIds.IMSI_label);
				} else {
					subscriberId.setText(getRowKey(cursor, 2, false));
					idLabel.setText(ResourceIds.MSISDN_label);
				}
			} else if (cardId == ViewIds.gprsVolumeChart4) {
				TextView subscriberId = (TextView) findChildView(ViewIds.id4);
				TextView idLabel = (TextView) findChildView(ViewIds.idLabel4);
				if (UserInfo.isImsi()) {
					subscriberId.setText(getRowKey(cursor, 3, true));
					idLabel.setText(ResourceIds.IMSI_label);
				} else {
					subscriberId.setText(getRowKey(cursor, 3, false));
					idLabel.setText(ResourceIds.MSISDN_label);
				}
			} else if (cardId == ViewIds.gprsVolumeChart5) {
				TextView subscriberId = (TextView) findChildView(ViewIds.id5);
				TextView idLabel = (TextView) findChildView(ViewIds.idLabel5);
				if (UserInfo.isImsi()) {
					subscriberId.setText(getRowKey(cursor, 4, true));
					idLabel.setText(ResourceIds.IMSI_label);
				} else {
					subscriberId.setText(getRowKey(cursor, 4, false));
					idLabel.setText(ResourceIds.MSISDN_label);
				}
			} else if (cardId == ViewIds.smsVolumeChart1) {
				TextView subscriberId = (TextView) findChildView(ViewIds.id1);
				TextView idLabel = (TextView) findChildView(ViewIds.idLabel1);
				if (UserInfo.isImsi()) {
					subscriberId.setText(getRowKey(cursor, 0, true));
					idLabel.setText(ResourceIds.IMSI_label);
				} else {
					subscriberId.setText(getRowKey(cursor, 0, false));
					idLabel.setText(ResourceIds.MSISDN_label);
				}
			} else if (cardId == ViewIds.smsVolumeChart2) {
				TextView subscriberId = (TextView) findChildView(ViewIds.id2);
				TextView idLabel = (TextView) findChildView(ViewIds.idLabel2);
				if (UserInfo.isImsi()) {
					subscriberId.setText(getRowKey(cursor, 1, true));
					idLabel.setText(ResourceIds.IMSI_label);
				} else {
					subscriberId.setText(getRowKey(cursor, 1, false));
					idLabel.setText(ResourceIds.MSISDN_label);
				}
			} else if (cardId == ViewIds.smsVolumeChart3) {
				TextView subscriberId = (TextView) findChildView(ViewIds.id3);
				TextView idLabel = (TextView) findChildView(ViewIds.idLabel3);
				if (UserInfo.isImsi()) {
					subscriberId.setText(getRowKey(cursor, 2, true));
					idLabel.setText(ResourceIds.IMSI_label);
				} else {
					subscriberId.setText(getRowKey(cursor, 2, false));
					idLabel.setText(ResourceIds.MSISDN_label);
				}
			} else if (cardId == ViewIds.smsVolumeChart4) {
				TextView subscriberId = (TextView) findChildView(ViewIds.id4);
				TextView idLabel = (TextView) findChildView(ViewIds.idLabel4);
				if (UserInfo.isImsi()) {
					subscriberId.setText(getRowKey(cursor, 3, true));
					idLabel.setText(ResourceIds.IMSI_label);
				} else {
					subscriberId.setText(getRowKey(cursor, 3, false));
					idLabel.setText(ResourceIds.MSISDN_label);
				}
			} else if (cardId == ViewIds.smsVolumeChart5) {
				TextView subscriberId = (TextView) findChildView(ViewIds.id5);
				TextView idLabel = (TextView) findChildView(ViewIds.idLabel5);
				if (UserInfo.isImsi()) {
					subscriberId.setText(getRowKey(cursor, 4, true));
					idLabel.setText(ResourceIds.IMSI_label);
				} else {
					subscriberId.setText(getRowKey(cursor, 4, false));
					idLabel.setText(ResourceIds.MSISDN_label);
				}
			}
		}
	}

	private Boolean isGprsChart(int cardId) {
		return cardId == ViewIds.gprsVolumeChart1
				|| cardId == ViewIds.gprsVolumeChart2
				|| cardId == ViewIds.gprsVolumeChart3
				|| cardId == ViewIds.gprsVolumeChart4
				|| cardId == ViewIds.gprsVolumeChart5;
	}

	/**
	 * Only the middle slot gets a volume, and the outer two stay 0. The row is chosen by the same
	 * stepping as in getRowKey, and if the cursor has too few rows the value stays 0. showGprs
	 * must already be set, since it picks the column.
	 */
	private void loadChartValues(Cursor cursor, int cardId) {
		int columnIndex;
		int chartIndex;

		volumeValues = new int[] { 0, 0, 0 };

		cursor.moveToFirst();

		if (cursor.getCount() > 0) {
			if (showGprs) {
				columnIndex = cursor.getColumnIndex("gprs_volume");
				chartIndex = gprsChartIndex(cardId);
			} else {
				columnIndex = cursor.getColumnIndex("sms_volume");
				chartIndex = smsChartIndex(cardId);
			}

			for (int i = 0; i < chartIndex; i++)
				if (!cursor.moveToNext())
					return;

			volumeValues[1] = cursor.getInt(columnIndex);
		}
	}

	/**
	 * Maps GPRS chart ids 1 to 5 to cursor rows 0 to 4; any other id gives -1.
	 */
	private int gprsChartIndex(int cardId) {
		int chartIndex;
		if (cardId == ViewIds.gprsVolumeChart1)
			chartIndex = 0;
		else if (cardId == ViewIds.gprsVolumeChart2)
			chartIndex = 1;
		else if (cardId == ViewIds.gprsVolumeChart3)
			chartIndex = 2;
		else if (cardId == ViewIds.gprsVolumeChart4)
			chartIndex = 3;
		else if (cardId == ViewIds.gprsVolumeChart5)
			chartIndex = 4;
		else
			chartIndex = -1;
		return chartIndex;
	}

	private int smsChartIndex(int cardId) {
		int chartIndex;
		if (cardId == ViewIds.smsVolumeChart1)
			chartIndex = 0;
		else if (cardId == ViewIds.smsVolumeChart2)
			chartIndex = 1;
		else if (cardId == ViewIds.smsVolumeChart3)
			chartIndex = 2;
		else if (cardId == ViewIds.smsVolumeChart4)
			chartIndex = 3;
		else if (cardId == ViewIds.smsVolumeChart5)
			chartIndex = 4;
		else
			chartIndex = -1;
		return chartIndex;
	}

	/**
	 * The unit index comes from maxGprsVolume rather than from this row, so every GPRS value on
	 * the card is scaled to the same unit as the largest one.
	 */
	private void renderGprsVolume(int cardId) {
		int maxIndex = UnitFormatter.binaryUnitIndex(maxGprsVolume);
		int scaledVolume = UnitFormatter.scaleDownBinary(volumeValues[1],
				maxIndex);
		TextView gprsVolume = null;

		if (cardId == ViewIds.gprsVolumeChart1)
			gprsVolume = (TextView) findChildView(ViewIds.gprsVolume1);
		else if (cardId == ViewIds.gprsVolumeChart2)
			gprsVolume = (TextView) findChildView(ViewIds.gprsVolume2);
		else if (cardId == ViewIds.gprsVolumeChart3)
			gprsVolume = (TextView) findChildView(ViewIds.gprsVolume3);
		else if (cardId == ViewIds.gprsVolumeChart4)
			gprsVolume = (TextView) findChildView(ViewIds.gprsVolume4);
		else if (cardId == ViewIds.gprsVolumeChart5)
			gprsVolume = (TextView) findChildView(ViewIds.gprsVolume5);

		gprsVolume.setText(scaledVolume + " "
				+ UnitFormatter.byteUnitLabel(maxIndex, false));
	}

	/**
	 * As with GPRS, the unit is taken from maxSmsVolume so all SMS values share one unit.
	 */
	private void renderSmsVolume(int cardId) {
		int maxIndex = UnitFormatter.decimalUnitIndex(maxSmsVolume);
		int scaledVolume = UnitFormatter.scaleDownDecimal(volumeValues[1],
				maxIndex);
		TextView smsVolume = null;

		if (cardId == ViewIds.smsVolumeChart1)
			smsVolume = (TextView) findChildView(ViewIds.smsVolume1);
		else if (cardId == ViewIds.smsVolumeChart2)
			smsVolume = (TextView) findChildView(ViewIds.smsVolume2);
		else if (cardId == ViewIds.smsVolumeChart3)
			smsVolume = (TextView) findChildView(ViewIds.smsVolume3);
		else if (cardId == ViewIds.smsVolumeChart4)
			smsVolume = (TextView) findChildView(ViewIds.smsVolume4);
		else if (cardId == ViewIds.smsVolumeChart5)
			smsVolume = (TextView) findChildView(ViewIds.smsVolume5);

		smsVolume.setText(scaledVolume + " "
				+ UnitFormatter.messageUnitLabel(maxIndex, false));
	}

	/**
	 * Order matters here. showGprs is set first because loadChartValues and configureAxes read it,
	 * and the old chart is removed so that repeated refreshes do not stack views in the container.
	 */
	public GraphicalView buildChart(Cursor cursor, int cardId) {
		LinearLayout layout = (LinearLayout) findChildView(cardId);
		layout.removeAllViewsInLayout();

		showGprs = isGprsChart(cardId);

		loadChartValues(cursor, cardId);
		bindSubscriberLabels(cursor, cardId);

		if (showGprs)
			renderGprsVolume(cardId);
		else
			renderSmsVolume(cardId);

		// Only the arrow for the active sort is set, and a layout without that arrow view is
		// skipped.
		if (sortByGprs) {
			ImageView blueArrow = (ImageView) findChildView(ViewIds.blueArrow);
			if (blueArrow != null)
				blueArrow.setImageResource(DrawableIds.blue_arrow);
		} else {
			ImageView greenArrow = (ImageView) findChildView(ViewIds.greenArrow);
			if (greenArrow != null)
				greenArrow.setImageResource(DrawableIds.green_arrow);
		}

		GraphicalView view = super
				.createBarChart(barPositions, volumeValues, false);
		layout.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}

	/**
	 * Reads begin_date and end_date from the first row. Nothing is shown when the label view is
	 * missing or the cursor is empty.
	 */
	public void showTimeInterval(Cursor cursor) {
		TextView labelView = (TextView) findChildView(ViewIds.timeInterval);

		if (labelView != null && cursor.moveToFirst())
			labelView.setText(DateUtilities
					.formatDateRange(DateUtilities.parseDateOnly(cursor
							.getString(cursor
									.getColumnIndex("begin_date"))),
							DateUtilities.parseDateOnly(cursor
									.getString(cursor
											.getColumnIndex("end_date")))));
	}

	/**
	 * Hides labels and grid, uses transparent background and margin colours, and fixes the x range
	 * to -0.5..0.5 around the single visible bar. The y range runs from 0 to the current maximum,
	 * so bar height is relative to the largest subscriber: with a maximum of 2000, a volume of 500
	 * fills a quarter. Only GPRS charts recolour the first series.
	 */
	@Override
	public void configureAxes(XYMultipleSeriesRenderer renderer,
			ChartType chartType, Boolean interactive) {
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.VERTICAL);
		renderer.setXLabels(0);
		renderer.setYLabels(0);
		renderer.setShowGrid(false);
		renderer.setMargins(new int[] { 0, 0, -20, -20 });
		renderer.setMarginsColor(hostActivity.getResources().getColor(
				ColorIds.transparentWhite));
		renderer.setBackgroundColor(hostActivity.getResources().getColor(
				ColorIds.transparentWhite));
		renderer.setLabelsTextSize(0.0f);
		renderer.b(false);
		renderer.setXAxisMin(-0.5);
		renderer.setXAxisMax(0.5);
		renderer.setYAxisMin(0.0);
		if (showGprs) {
			renderer.getSeriesRenderers()[0].setColor(hostActivity.getResources().getColor(
					ColorIds.brightBlue));
			renderer.setYAxisMax(maxGprsVolume);
		} else
			renderer.setYAxisMax(maxSmsVolume);

	}
}
