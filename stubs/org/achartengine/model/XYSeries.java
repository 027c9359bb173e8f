package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the chart library: one series of (x, y) points. */
public class XYSeries {
    public final String title;
    public final List<double[]> points = new ArrayList<double[]>();

    public XYSeries(String title, int scaleNumber) {
        this.title = title;
    }

    public void add(double x, double y) {
        points.add(new double[] { x, y });
    }
}
