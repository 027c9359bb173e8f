/*
 * Draws a single-bar chart of one subscription's traffic, either GPRS volume or SMS count, chosen
 * by the chart view id passed to buildChart. loadTotals fills static totals that configureAxes
 * uses as the y-axis maximum and that pick the display unit for the label. buildChart sets the
 * mode, loads the bar value into the middle of a three-slot array and writes the scaled label. It
 * then replaces the layout's contents with a new bar chart. The mode and totals are static, so
 * configureAxes and the labels follow the chart that was set up most recently, across all
 * instances.
 */
package com.ericsson.dcp.manager_app.subscription_details;

import android.app.Activity;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ericsson.dcp.manager_app.ChartFactory;
import com.ericsson.dcp.manager_app.ChartType;
import com.ericsson.dcp.manager_app.ColorIds;
import com.ericsson.dcp.manager_app.UnitFormatter;
import com.ericsson.dcp.manager_app.ViewIds;

import org.achartengine.GraphicalView;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class TrafficChartRenderer extends ChartFactory {

    // subscription traffic data (switches between GPRS and SMS)
    private int[] offsets;
    /**
     * Three slots line up with offsets -1, 0 and 1. Only the middle slot receives a value, so one
     * bar is drawn.
     */
    private int[] volumes;
    private Activity activity;
    /**
     * Static mode flag, set in buildChart and read by loadVolumes and configureAxes.
     */
    private static Boolean gprsChartSelected = false;
    /**
     * Static totals shared by every instance; they are the y-axis maximum and the basis for unit
     * selection.
     */
    private static int gprsTotal = 0;
    private static int smsTotal = 0;

    private Boolean isGprsChart(int id) {
        return id == ViewIds.gprsVolumeChart;
    }

    private void showGprsVolume() {
        // The unit comes from gprsTotal rather than the bar value, so the label uses the same
        // scale as the axis maximum.
        int unit = UnitFormatter.binaryUnitIndex(gprsTotal);
        int value = UnitFormatter.scaleDownBinary(volumes[1], unit);
        TextView view = (TextView) activity.findViewById(ViewIds.gprsVolume);
        view.setText(value + " " + UnitFormatter.byteUnitLabel(unit, false));
    }

    private void setActivity(Activity activity) {
        this.activity = activity;

        // setup chart
        offsets = new int[] {
                -1, 0, 1
        };
    }

    public TrafficChartRenderer(Activity activity) {
        super(activity);
        setActivity(activity);
    }

    /**
     * Both totals come from the cursor's first row; an empty cursor gives 0 for each. The float
     * sum is truncated, e.g. 1500.7 + 200.6 = 1701.3 becomes 1701.
     */
    public static void loadTotals(Cursor cursor) {
        smsTotal = 0;
        gprsTotal = 0;
        gprsTotal = cursor.moveToFirst()
                ? (int) (
                        cursor.getFloat(cursor.getColumnIndex("received_data")) +
                                cursor.getFloat(cursor.getColumnIndex("transmitted_data"))
                        ) : 0;
        smsTotal = cursor.moveToFirst() ? cursor.getInt(
                cursor.getColumnIndex("sms_mo_count")) + cursor
                .getInt(cursor
                        .getColumnIndex("sms_mt_count")) : 0;
    }

    private void showSmsVolume() {
        // Message counts use the decimal unit index, unlike byte volumes, which use the binary
        // one.
        int unit = UnitFormatter.decimalUnitIndex(smsTotal);
        int value = UnitFormatter.scaleDownDecimal(volumes[1], unit);
        TextView view = (TextView) activity.findViewById(ViewIds.smsVolume);
        view.setText(value + " " + UnitFormatter.messageUnitLabel(unit, false));
    }

    private void loadVolumes(Cursor cursor, int id) {
        // Reset to zeros first, so an empty cursor draws a zero-height bar.
        volumes = new int[] {
                0, 0, 0
        };
        if (cursor.moveToFirst()) {
            // Reads the static mode, so buildChart must set it before this call.
            if (gprsChartSelected) {
                float volumeRx = cursor.getFloat(cursor.getColumnIndex("received_data"));
                float volumeTx = cursor.getFloat(cursor.getColumnIndex("transmitted_data"));
                float total = volumeRx + volumeTx;
                // The cast truncates the fractional part of the summed volume.
                int volume = (int) total;
                volumes[1] = volume;
            } else {
                int countMo = cursor.getInt(cursor.getColumnIndex("sms_mo_count"));
                int countMt = cursor.getInt(cursor.getColumnIndex("sms_mt_count"));
                int count = countMo + countMt;
                volumes[1] = count;
            }
        }
    }

    public GraphicalView buildChart(Cursor cursor, int id) {

        // load existing chart
        LinearLayout chartLayout = (LinearLayout) activity.findViewById(id);
        // Clears the previous chart, so repeated builds do not stack charts in the same layout.
        chartLayout.removeAllViewsInLayout();

        // load all data (active option)
        gprsChartSelected = isGprsChart(id);
        loadVolumes(cursor, id);
        if (gprsChartSelected) {
            showGprsVolume();
        } else {
            showSmsVolume();
        }

        // create chart
        GraphicalView chartView = super.createBarChart(offsets, volumes, false);
        // The chart fills the whole layout in both directions.
        chartLayout.addView(chartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        return chartView;
    }

    @Override
    public void configureAxes(XYMultipleSeriesRenderer renderer, ChartType type, Boolean interactive) {
        // prepare axes
        renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.VERTICAL);
        // Zero label counts together with a zero label text size keep the bare bar without axis
        // text.
        renderer.setXLabels(0);
        renderer.setYLabels(0);
        renderer.setShowGrid(false);

        // padding
        int padding = 0;
        renderer.setMargins(new int[] {
                padding, padding, -20, -20
        });

        renderer.setMarginsColor(activity.getResources().getColor(ColorIds.transparentWhite));
        renderer.setBackgroundColor(activity.getResources().getColor(ColorIds.transparentWhite));

        renderer.setLabelsTextSize(0.0f);
        renderer.b(false);

        // configure axes
        renderer.setXAxisMin(-0.5);
        renderer.setXAxisMax(0.5);
        renderer.setYAxisMin(0.0);

        // add volume extent
        if (gprsChartSelected) {
            renderer.getSeriesRenderers()[0].setColor(activity.getResources().getColor(ColorIds.brightBlue));
            renderer.setYAxisMax(gprsTotal);
        } else {
            renderer.setYAxisMax(smsTotal);
        }

    }

}
