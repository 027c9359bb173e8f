package org.achartengine.a;

/** Stands in for the chart library: how the bars of several series share a place. */
public enum c {
    STACKED
}
