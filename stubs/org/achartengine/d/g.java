package org.achartengine.d;

/** Stands in for the chart library: told after a zoom has changed the X range, or after a zoom reset. */
public interface g {
    void a(f event);

    void a();
}
