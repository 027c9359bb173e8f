/*
 * Enumerates the two chart kinds, BAR and LINE, with no data attached.
 */
package com.ericsson.dcp.manager_app;

public enum ChartType
{
   BAR,
   LINE
}
