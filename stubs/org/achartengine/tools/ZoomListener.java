package org.achartengine.tools;

/** Stands in for the chart library: told after a zoom has changed the X range, or after a zoom reset. */
public interface ZoomListener {
    void zoomApplied(ZoomEvent event);

    void zoomReset();
}
