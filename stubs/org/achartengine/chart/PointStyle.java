package org.achartengine.chart;

/** Stands in for the chart library: the mark drawn at each point of a line. */
public enum PointStyle {
    CIRCLE
}
