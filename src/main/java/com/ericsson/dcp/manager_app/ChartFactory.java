package com.ericsson.dcp.manager_app;

import android.app.Activity;

import org.achartengine.GraphicalView;
import org.achartengine.a_2;

public class ChartFactory
{
    private Activity activity;
    /**
     * Subclasses can change offset, and configureAxes reads it. With 7, BAR passes -6.5 and -0.5,
     * while LINE passes -7.0 and -1.0.
     */
    protected int offset = 7;

    public ChartFactory(Activity context) {
        this.activity = context;
    }


    /**
     * Build the data set for the graphical view.
     */
    private org.achartengine.b.b buildDataset(int x[], int y[])
    {
        org.achartengine.b.b dataset = new org.achartengine.b.b();
        org.achartengine.b.c d = new org.achartengine.b.c( "", 0 );
        int i = 0;
        // Pairs are taken up to the shorter array's length, and extra values in the longer array
        // are dropped. Empty arrays give a dataset with a single empty series.
        for (; i < x.length && i < y.length; i++)  {

            d.a(x[i], y[i]);
        }
        dataset.a(d);
        return dataset;
    }

    /**
     * Call for configuring the graph. The type determines which series renderer is used for rendering the actual xy-plot points
     */
    private org.achartengine.c.d buildRenderer(ChartType type, Boolean interactive)
    {
        org.achartengine.c.d renderer = new org.achartengine.c.d();
        // add the series renderer
        org.achartengine.c.f r = new org.achartengine.c.f();
        renderer.a(r);

        switch (type) {
        case BAR: // bars..
            r.a(activity.getResources().getColor(ColorIds.brightGreen));
            break;
        case LINE: // ..and lines
            r.a(activity.getResources().getColor(ColorIds.brightBlue));
            r.a((float)UnitFormatter.dpToPx(activity, 2));
            r.a(org.achartengine.a.e.CIRCLE);
            r.b(true);
            r.a(true); // area below the graph to fill/gradient
            r.b(activity.getResources().getColor(ColorIds.alpha30BrightBlue));
            renderer.c((float)UnitFormatter.dpToPx(activity, 3));
            break;
        }

        // either non-interactive (display only) or interactive (scrolling and zooming enabled)
        if (interactive) {
            // enable panning etc
            renderer.f(false);
            renderer.a(true, false);
            renderer.b(true, false);

        } else {
            // disable panning etc
            renderer.f(true);
            renderer.a(false, false);
            renderer.b(false, false);
        }
        renderer.g(true);

        renderer.e(false);
        renderer.d(false);

        // remove chart border
        renderer.a(true);

        renderer.c(activity.getResources().getColor(ColorIds.lightGray));

        // horizontal label (axis) color
        renderer.d(activity.getResources().getColor(ColorIds.lightGray));

        // Called last, after all other settings, so an overriding subclass works on the finished
        // renderer.
        configureAxes(renderer, type, interactive);

        return renderer;
    }

    /**
     *  axis (x/y-axis) configuration, depending on interactivity setting and graph type
     *
     */
    public void configureAxes(org.achartengine.c.d renderer, ChartType type, Boolean interactive) {

        // A null type throws NullPointerException. Since the method is public, this applies to
        // direct calls as well.
        switch (type) {
        case BAR:
            renderer.e(0.15); // bar width
            renderer.a(-offset + 0.5); // minX, half bars to left..
            renderer.b(-0.5); // ..and right
            break;
        case LINE:
            renderer.a((double) -offset); // minX, set to | ... x... x... x ... |
            renderer.b(-1.0); // maxX set to x ... x... x ... x |
            break;
        }
    }

    /**
     * Do anything having to do with the graph, after creation. 
     */
    public void onChartCreated(GraphicalView graph, org.achartengine.c.d renderer) {

    }

    /**
     * Do anything having to do with the graph, after interaction (pan/zoom).
     */
    public void onChartInteraction(GraphicalView graph, org.achartengine.c.d renderer, org.achartengine.d.f e) {

    }

    /**
     * Creates the view of a bar chart.
     * @param x x-values marking bars, presumably 0, 1, 2, 3, 4...
     * @param y y-values, height of bars
     * @param interactive whether the chart should support scrolling/zooming/etc or not
     */
    public GraphicalView createBarChart(int x[], int y[], Boolean interactive)
    {
        org.achartengine.b.b dataset = buildDataset(x, y);
        // interactive must not be null. buildRenderer unboxes it, and unboxing a null Boolean
        // throws NullPointerException.
        org.achartengine.c.d renderer = buildRenderer(ChartType.BAR, interactive);
        GraphicalView view = a_2.a( activity, dataset, renderer, org.achartengine.a.c.STACKED );
        if (interactive) {
            view.a(new ChartRefreshListener(this, view, renderer));
            view.a(new ChartPanListener(this, view, renderer), true, true);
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
        org.achartengine.b.b dataset = buildDataset(x, y);
        org.achartengine.c.d renderer = buildRenderer(ChartType.LINE, interactive);
        GraphicalView view = a_2.a( activity, dataset, renderer );
        if (interactive) {
            view.a(new ChartResetListener(this, view, renderer));
            view.a(new ChartZoomListener(this, view, renderer), true, true);
        }

        return view;
    }

}
