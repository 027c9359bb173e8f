package org.achartengine;

import android.content.Context;

/** Stands in for the chart library's factory of chart views. */
public class a_2 {
    /** A bar chart. */
    public static GraphicalView a(Context context, org.achartengine.b.b dataset, org.achartengine.c.d renderer,
            org.achartengine.a.c type) {
        return new GraphicalView(context, dataset, renderer, true);
    }

    /** A line chart. */
    public static GraphicalView a(Context context, org.achartengine.b.b dataset, org.achartengine.c.d renderer) {
        return new GraphicalView(context, dataset, renderer, false);
    }
}
