package com.ericsson.dcp.manager_app;

import android.app.Activity;

import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.tools.ZoomEvent;

public class ChartFactory
{
    private Activity activity;
    /**
     * Subclasses can change offset, and configureAxes reads it. With 7, BAR passes -6.5 and -0.5,
     * while LINE passes -7.0 and -1.0.
     */
    protected int offset = 7;

    public ChartFactory(Activity activity) {
        this.activity = activity;
    }


    /**
     * Build the data set for the graphical view.
     */
    private XYMultipleSeriesDataset buildDataset(int x[], int y[])
    {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries series = new XYSeries( "", 0 );
        int i = 0;
        // Pairs are taken up to the shorter array's length, and extra values in the longer array
        // are dropped. Empty arrays give a dataset with a single empty series.
        for (; i < x.length && i < y.length; i++)  {

            series.add(x[i], y[i]);
        }
        dataset.addSeries(series);
        return dataset;
    }

    /**
     * Call for configuring the graph. The type determines which series renderer is used for rendering the actual xy-plot points
     */
    private XYMultipleSeriesRenderer buildRenderer(ChartType type, Boolean interactive)
    {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        // add the series renderer
        XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
        renderer.addSeriesRenderer(seriesRenderer);

        switch (type) {
        case BAR: // bars..
            seriesRenderer.setColor(activity.getResources().getColor(ColorIds.brightGreen));
            break;
        case LINE: // ..and lines
            seriesRenderer.setColor(activity.getResources().getColor(ColorIds.brightBlue));
            seriesRenderer.setLineWidth(UnitFormatter.dpToPx(activity, 2));
            seriesRenderer.setPointStyle(PointStyle.CIRCLE);
            seriesRenderer.setFillPoints(true);
            seriesRenderer.setFillBelowLine(true); // area below the graph to fill/gradient
            seriesRenderer.setFillBelowLineColor(activity.getResources().getColor(ColorIds.alpha30BrightBlue));
            renderer.setPointSize(UnitFormatter.dpToPx(activity, 3));
            break;
        }

        // either non-interactive (display only) or interactive (scrolling and zooming enabled)
        if (interactive) {
            // enable panning etc
            renderer.f(false);
            renderer.setPanEnabled(true, false);
            renderer.setZoomEnabled(true, false);

        } else {
            // disable panning etc
            renderer.f(true);
            renderer.setPanEnabled(false, false);
            renderer.setZoomEnabled(false, false);
        }
        renderer.g(true);

        renderer.e(false);
        renderer.d(false);

        // remove chart border
        renderer.a(true);

        renderer.setAxesColor(activity.getResources().getColor(ColorIds.lightGray));

        // horizontal label (axis) color
        renderer.setLabelsColor(activity.getResources().getColor(ColorIds.lightGray));

        // Called last, after all other settings, so an overriding subclass works on the finished
        // renderer.
        configureAxes(renderer, type, interactive);

        return renderer;
    }

    /**
     *  axis (x/y-axis) configuration, depending on interactivity setting and graph type
     *
     */
    public void configureAxes(XYMultipleSeriesRenderer renderer, ChartType type, Boolean interactive) {

        // A null type throws NullPointerException. Since the method is public, this applies to
        // direct calls as well.
        switch (type) {
        case BAR:
            renderer.setBarSpacing(0.15); // bar width
            renderer.setXAxisMin(-offset + 0.5); // minX, half bars to left..
            renderer.setXAxisMax(-0.5); // ..and right
            break;
        case LINE:
            renderer.setXAxisMin(-offset); // minX, set to | ... x... x... x ... |
            renderer.setXAxisMax(-1.0); // maxX set to x ... x... x ... x |
            break;
        }
    }

    /**
     * Do anything having to do with the graph, after a pan.
     */
    public void onChartPanned(GraphicalView graph, XYMultipleSeriesRenderer renderer) {

    }

    /**
     * Do anything having to do with the graph, after a zoom.
     */
    public void onChartInteraction(GraphicalView graph, XYMultipleSeriesRenderer renderer, ZoomEvent e) {

    }

    /**
     * Creates the view of a bar chart.
     * @param x x-values marking bars, presumably 0, 1, 2, 3, 4...
     * @param y y-values, height of bars
     * @param interactive whether the chart should support scrolling/zooming/etc or not
     */
    public GraphicalView createBarChart(int x[], int y[], Boolean interactive)
    {
        XYMultipleSeriesDataset dataset = buildDataset(x, y);
        // interactive must not be null. buildRenderer unboxes it, and unboxing a null Boolean
        // throws NullPointerException.
        XYMultipleSeriesRenderer renderer = buildRenderer(ChartType.BAR, interactive);
        GraphicalView view = org.achartengine.ChartFactory.getBarChartView( activity, dataset, renderer, BarChart.Type.STACKED );
        if (interactive) {
            view.addPanListener(new ChartPanListener(this, view, renderer));
            view.addZoomListener(new ChartZoomListener(this, view, renderer), true, true);
        }

        return view;
    }


    /**
     * Creates the view of a line chart.
     * @param x x-values marking measurement index: 0, 1, 2, 3, 4...
     * @param y y-values, height of measurements
     * @param interactive whether the chart should support scrolling/zooming/etc or not
     */
    public GraphicalView createLineChart(int x[], int y[], Boolean interactive)
    {
        XYMultipleSeriesDataset dataset = buildDataset(x, y);
        XYMultipleSeriesRenderer renderer = buildRenderer(ChartType.LINE, interactive);
        GraphicalView view = org.achartengine.ChartFactory.getLineChartView( activity, dataset, renderer );
        if (interactive) {
            view.addPanListener(new ChartPanListener(this, view, renderer));
            view.addZoomListener(new ChartZoomListener(this, view, renderer), true, true);
        }

        return view;
    }

}
