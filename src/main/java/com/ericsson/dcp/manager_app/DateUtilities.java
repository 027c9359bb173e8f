package com.ericsson.dcp.manager_app;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date/time utility functions.
 * 
 */
public class DateUtilities
{
    /**
     * Format the current date a specified number of days ago.
     * 
     * @param daysAgo Number of days ago
     * @param isGmt Format in GMT
     * @return Formatted date
     */
    static public String formatDaysAgo(int daysAgo, Boolean isGmt)
    {
        Calendar calendar = Calendar.getInstance();
        DateFormat formatter = createSimpleFormat(false);

        if (isGmt)
        {
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        }

        // Subtracts whole calendar days in local time, so a negative daysAgo gives a future date.
        calendar.add(Calendar.DATE, -daysAgo);

        return formatter.format(calendar.getTime());
    }

    /**
     * Use a span to return hours, days or weeks ago. Times in milliseconds.
     * 
     * @param context Activity context
     * @param newTime Newer time
     * @param oldTime Older time
     * @return Formatted span string (using names from strings.xml)
     */
    public static String formatTimeAgo(Context context, long newTime, long oldTime)
    {
        // abs makes the argument order irrelevant; a future time reads the same as a past one.
        long elapsedMs = Math.abs(oldTime - newTime);

        // Division truncates, so 5.9 hours reads "5" hours and 20 days reads "2" weeks.
        if (elapsedMs < DateUtils.HOUR_IN_MILLIS)
        {
            // 0 - 1 hour
            return context.getResources().getString(ResourceIds.zeroHoursAgo);
        }
        else if (elapsedMs < 2 * DateUtils.HOUR_IN_MILLIS)
        {
            // 1 - 2 hours
            return context.getResources().getString(ResourceIds.oneHoursAgo);
        }
        else if (elapsedMs < DateUtils.DAY_IN_MILLIS)
        {
            // 2 - 24 hours
            return elapsedMs / DateUtils.HOUR_IN_MILLIS + " " + context.getResources().getString(ResourceIds.hoursAgo);
        }
        else if (elapsedMs < 2 * DateUtils.DAY_IN_MILLIS)
        {
            // 1 - 2 days
            return context.getResources().getString(ResourceIds.oneDayAgo);
        }
        else if (elapsedMs < DateUtils.WEEK_IN_MILLIS)
        {
            // 2 - 7 days
            return elapsedMs / DateUtils.DAY_IN_MILLIS + " " + context.getResources().getString(ResourceIds.daysAgo);
        }
        else if (elapsedMs < 2 * DateUtils.WEEK_IN_MILLIS)
        {
            // 1 - 2 week
            return context.getResources().getString(ResourceIds.oneWeekAgo);
        }
        else
        {
            // 2 or more weeks
            return elapsedMs / DateUtils.WEEK_IN_MILLIS + " " + context.getResources().getString(ResourceIds.weeksAgo);
        }
    }

    /**
     * Format the current date.
     * 
     * @param isGmt Format in GMT
     * @return Formatted date
     */
    static public String formatNow(Boolean isGmt)
    {
        DateFormat formatter = createSimpleFormat(false);

        if (isGmt)
        {
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        }

        return formatter.format(new Date());
    }

    /**
     * Format a timestamp (Date/Time) into an ISO string.
     * 
     * @param time Time stamp
     * @return Formatted ISO-8601 string in GMT
     */
    public static String formatIsoTimestamp(Date time)
    {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(time);
    }

    /**
     * Format date and time in GMT with the given format.
     * 
     * @param date Date to format
     * @param formatter Simple date format
     * @return Formatted string
     */
    public static String formatGmt(Date date, SimpleDateFormat formatter)
    {
        // Changes the caller's formatter, which stays set to GMT after this returns.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(date);
    }

    /**
     * Format a start and end date without time into a simple text string. Examples are "1 Jan" and "1 Jan - 4 Jan".
     * 
     * @param start Date range start time
     * @param end Date range end time
     * @return Formatted date range string
     */
    public static String formatDateRange(Date start, Date end)
    {
        String startString = createDateFormat(false).format(start);
        String endString = createDateFormat(false).format(end);

        // Two times on the same local day give one date, "1 Jan", instead of a range.
        if (!startString.equals(endString))
        {
            startString += " - " + endString;
        }

        return startString;
    }

    /**
     * Format an ordinal date with optional time and timezone into a simple text string. Example is June 30th 12:00 GMT.
     * Without time, the short date is returned.
     * 
     * @param date Date to format
     * @param includeTime Include time in the result
     * @return Formatted ordinal date string
     */
    public static String formatOrdinalDate(Date date, boolean includeTime)
    {
        // Ordinal suffix; days 11 through 13 always use th
        String suffix = "th";

        if (includeTime)
        {
            // Add ordinal date to full date
            String fullString = createDateFormat(true).format(date);
            // Two digits, zero-padded: "01", "21" and "31" take st, "22" nd, "23" rd.
            String dayString = new SimpleDateFormat("dd").format(date);

            if (dayString.endsWith("1"))
            {
                suffix = "st";
            }
            else if (dayString.endsWith("2"))
            {
                suffix = "nd";
            }
            else if (dayString.endsWith("3"))
            {
                suffix = "rd";
            }

            if (dayString.contentEquals("11") || dayString.contentEquals("12") || dayString.contentEquals("13"))
            {
                suffix = "th";
            }

            // '<>' is quoted in the pattern, so it survives formatting literally and is swapped
            // for the suffix here.
            return fullString.replace("<>", suffix);
        }

        // Short start date only
        return createDateFormat(false).format(date);
    }

    /**
     * Allocate an English date formatter. With time, <> marks where the ordinal suffix goes.
     * 
     * @param withTime Include month name, time and timezone
     * @return Date formatter
     */
    private static DateFormat createDateFormat(boolean withTime)
    {
        DateFormat result;

        if (withTime)
        {
            result = new SimpleDateFormat("MMMM d'<>' HH:mm z", Locale.ENGLISH);
        }
        else
        {
            result = new SimpleDateFormat("d MMM", Locale.ENGLISH);
        }

        return result;
    }

    /**
     * Parse a date in the form 1970-01-01 and no time.
     * 
     * @param date Formatted date string
     * @return Converted date
     */
    public static Date parseDateOnly(String date)
    {
        // YYYY-MM-DD
        int year = Integer.parseInt(date.substring(0, 4));
        // Fixed offsets: a shorter string throws StringIndexOutOfBoundsException and non-digits
        // throw NumberFormatException.
        int month = Integer.parseInt(date.substring(5, 7));
        int day = Integer.parseInt(date.substring(8, 10));
        // This constructor takes years from 1900 and zero-based months, and gives local midnight.
        // Example: "1970-01-01" becomes year 70, month 0, day 1.
        return new Date(year - 1900, month - 1, day);
    }

    /**
     * Parse a GMT date string with the given format. Returns the current time if parsing fails.
     * 
     * @param date Formatted date string
     * @param format Simple date format
     * @return Converted date
     */
    public static Date parseWithFormat(String date, SimpleDateFormat format)
    {
        Date result;
        // Changes the caller's format to GMT for later use too.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));

        try
        {
            result = format.parse(date);
        }
        catch (ParseException pe)
        {
            Log.e("DCM_DateUtilities", pe.toString());
            // A bad string yields the current time, which callers cannot tell apart from a real
            // result.
            result = new Date();
        }

        return result;
    }

    /**
     * Return a formatter for yyyy-MM-dd dates, optionally with time.
     * 
     * @param includeTime Include (24 hour) time
     * @return Date formatter
     */
    public static SimpleDateFormat createSimpleFormat(Boolean includeTime)
    {
        // Unboxing a null includeTime throws. HH is the 00-23 hour, and the zero padding keeps
        // string order chronological.
        return includeTime ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH) : new SimpleDateFormat("yyyy-MM-dd",
                Locale.ENGLISH);
    }

    /**
     * Parse a timestamp in the form 1970-01-01T13:07:00.000Z. Returns the current time if parsing fails.
     * 
     * @param date Formatted date string
     * @return Converted date
     */
    public static Date parseIsoTimestamp(String date)
    {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date result;

        try
        {
            result = formatter.parse(date);
        }
        catch (ParseException pe)
        {
            Log.e("DCM_DateUtilities", pe.toString());
            // A bad string yields the current time rather than an error.
            result = new Date();
        }

        return result;
    }

    /**
     * Determine the number of days since a particular (local time) date.
     * 
     * @param date Formatted date string (YYYY-MM-DD)
     * @return Days since date
     */
    public static int daysSince(String date)
    {
        Date nowTime = new Date();
        Date pastTime;

        try
        {
            // Parses to local midnight in the default time zone.
            pastTime = createSimpleFormat(false).parse(date);
        }
        catch (ParseException pe)
        {
            Log.e("DCM_DateUtilities", pe.toString());
            // -1 signals an unparseable date, not a date one day ahead.
            return -1;
        }

        long diff = nowTime.getTime() - pastTime.getTime();
        // Truncates toward zero: 36 hours gives 1 day, and a future date gives zero or less.
        return (int) (diff / DateUtils.DAY_IN_MILLIS);
    }

}
