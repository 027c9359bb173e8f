/*
 * Holds the column names DatabaseManager uses to insert into and query the top_country_sms table,
 * sorting by volume.
 */
package com.ericsson.dcp.manager_app;

/**
 * Top Countries SMS database column definitions.
 * 
 */

public class TopCountrySmsColumns
{
    public static String country = "country";
    public static String volume = "volume";
    public static String beginDate = "begin_date";
    public static String endDate = "end_date";
    public static String periodLength = "period_lenght";
}
