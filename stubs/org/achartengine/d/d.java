package org.achartengine.d;

/** Stands in for the chart library: told after a pan has moved the X range. */
public interface d {
    void a();
}
