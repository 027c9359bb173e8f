/*
 * Two int constants set in a static block, so callers read them at run time.
 */
package com.ericsson.dcp.manager_app;

public final class ArrayIds {
    public static final int countries;
    public static final int pollIntervals;

    static
    {
        countries = 2131099648;
        pollIntervals = 2131099649;
    }
}
