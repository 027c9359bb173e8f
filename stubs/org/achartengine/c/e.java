package org.achartengine.c;

/** Stands in for the chart library: VERTICAL turns the chart so that the X axis runs down and the values across. */
public enum e {
    VERTICAL
}
