package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the chart library: one series of (x, y) points. */
public class c {
    public final String title;
    public final List<double[]> points = new ArrayList<double[]>();

    public c(String title, int scaleNumber) {
        this.title = title;
    }

    public void a(double x, double y) {
        points.add(new double[] { x, y });
    }
}
