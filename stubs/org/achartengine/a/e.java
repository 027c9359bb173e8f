package org.achartengine.a;

/** Stands in for the chart library: the mark drawn at each point of a line. */
public enum e {
    CIRCLE
}
