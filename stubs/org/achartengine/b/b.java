package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the chart library: the series that one chart shows. */
public class b {
    public final List<c> series = new ArrayList<c>();

    public void a(c s) {
        series.add(s);
    }
}
