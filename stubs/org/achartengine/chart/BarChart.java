package org.achartengine.chart;

/** Stands in for the chart library's bar chart: only its type, how the bars of several series share a place. */
public class BarChart {
    public enum Type {
        STACKED
    }
}
