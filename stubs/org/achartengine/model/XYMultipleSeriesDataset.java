package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the chart library: the series that one chart shows. */
public class XYMultipleSeriesDataset {
    public final List<XYSeries> series = new ArrayList<XYSeries>();

    public void addSeries(XYSeries s) {
        series.add(s);
    }
}
