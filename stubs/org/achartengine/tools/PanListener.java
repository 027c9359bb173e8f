package org.achartengine.tools;

/** Stands in for the chart library: told after a pan has moved the X range. */
public interface PanListener {
    void panApplied();
}
