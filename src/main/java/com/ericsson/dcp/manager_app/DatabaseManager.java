package com.ericsson.dcp.manager_app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ericsson.dcp.manager_app.subscription_details.SimName;

import java.util.Date;
import java.util.concurrent.Semaphore;

/**
 * Database Manager. Use a separate instance for each Activity which requires access to the database. To use, call
 * openReadable (or openWritable) first. Always call close when finished.
 * 
 */
public class DatabaseManager
{
    /**
     * One permit shared by every instance in the process, so only one DatabaseManager at a time
     * holds the database between an open call and close. Fairness hands the permit to waiting
     * instances in arrival order. The permit is not reentrant: a second open on the same instance
     * without close blocks for good.
     */
    private static final Semaphore databaseLock = new Semaphore(1, true); // Fairness policy enabled
    /**
     * Null until an open call succeeds. Every query, insert and delete dereferences it, so calling
     * them earlier throws NullPointerException.
     */
    private SQLiteDatabase database;
    private DataStorageHelper helper;
    private Context context;

    /**
     * Constructor.
     * 
     * @param context Activity requesting this instance
     */
    public DatabaseManager(Context context)
    {
        Log.v(getClass().getSimpleName(), "Allocating database instance for " + context.getClass().getName());
        this.helper = new DataStorageHelper(context);
        this.context = context;
    }

    /**
     * Update an existing row if it exists, otherwise create a new row.
     * 
     * @param table Table to add row
     * @param values Database values
     * @param id Uniquely identifies this row
     * @return Added row number
     */
    private long upsertRow(String table, ContentValues values, String id)
    {
        // Looks the row up by _id first. The result is a new row ID (or -1) when the row is
        // inserted, but a count of updated rows when it already exists, so callers cannot read the
        // two the same way.
        Cursor cursor = this.database.query(table, new String[] { "_id" }, "_id=?",
                new String[] { String.valueOf(id) }, null, null, null);
        long row;

        if (cursor.getCount() == 0)
        {
            // The caller's ContentValues gains _id here, and only on the insert path.
            values.put("_id", id);
            row = this.database.insert(table, null, values);
        }
        else
        {
            // update writes only the columns present in values. Columns left out keep their stored
            // contents, which lets several callers fill different columns of one row.
            row = this.database.update(table, values, "_id=?", new String[] { String.valueOf(id) });
        }

        cursor.close();
        return row;
    }

    /**
     * Insert overall status to the database.
     * 
     * @param voice Voice overall status
     * @param csd CSD overall status
     * @param sms SMS overall status
     * @param gprs GPRS overall status
     * @return Added row number
     */
    public long insertOverallStatus(int voice, int csd, int sms, int gprs)
    {
        Log.v(getClass().getSimpleName(), "Inserting overall status for " + this.context.getClass().getName());

        // No _id is set, so each call adds another row. flushOverallStatus is the only removal.
        ContentValues values = new ContentValues();
        values.put("voice_status", voice);
        values.put("csd_status", csd);
        values.put("sms_status", sms);
        values.put("gprs_status", gprs);
        return this.database.insert("overall_status", null, values);
    }

    /**
     * Insert alarm details to the database.
     * 
     * @param alarmId Alarm ID
     * @param triggerId Trigger ID
     * @param description Trigger description
     * @param imsi Subscriber IMSI
     * @param msisdn Subscriber MSISDN
     * @param threshold Trigger threshold
     * @param timestamp Alarm timestamp
     * @param alert Alarm type
     * @return Added row number
     */
    public long insertAlarmDetail(int alarmId, int triggerId, String description, String imsi, String msisdn,
            int threshold, String timestamp, String alert)
    {
        Log.v(getClass().getSimpleName(), "Inserting alarm details for " + this.context.getClass().getName() + " : "
                + description);

        ContentValues values = new ContentValues();
        // The caller's alarm ID becomes _id. insert returns -1 instead of throwing if the table
        // rejects a duplicate.
        values.put("_id", alarmId);
        values.put("trigger_id", triggerId);
        values.put("trigger_description", description);
        values.put("imsi", imsi);
        values.put("msisdn", msisdn);
        values.put("threshold", threshold);
        values.put("timestamp", timestamp);
        values.put("type", alert);
        return this.database.insert("alarm_details", null, values);
    }

    /**
     * Insert alarm overview to the database.
     * 
     * @param triggerId Trigger ID
     * @param description Trigger description
     * @param count Alarm count
     * @param timestamp Latest alarm
     * @return Added row number
     */
    public long insertAlarmOverview(int triggerId, String description, int count, String timestamp)
    {
        Log.v(getClass().getSimpleName(), "Inserting alarm overview for " + this.context.getClass().getName());

        ContentValues values = new ContentValues();
        values.put("_id", triggerId);
        values.put("description", description);
        values.put("count", count);
        values.put("latest", timestamp);
        return this.database.insert("alarm_overview", null, values);
    }

    /**
     * Insert top country GPRS to the database.
     * 
     * @param id Uniquely identify entry for efficient processing
     * @param country Country name
     * @param volume Data volume
     * @param beginDate Period begin date
     * @param endDate Period end date
     * @param periodLength Period length
     * @return Added row number
     */
    public long insertTopCountryGprs(int id, String country, long volume, String beginDate, String endDate,
            int periodLength)
    {
        Log.v(getClass().getSimpleName(), "Inserting top countries for " + this.context.getClass().getName());
        ContentValues values = new ContentValues();
        values.put("_id", id);
        // Column names come from TopCountryGprsColumns, the same constants queueTopCountriesGprs
        // reads.
        values.put(TopCountryGprsColumns.country, country);
        values.put(TopCountryGprsColumns.volume, volume);
        values.put(TopCountryGprsColumns.beginDate, beginDate);
        values.put(TopCountryGprsColumns.endDate, endDate);
        values.put(TopCountryGprsColumns.periodLength, periodLength);
        return this.database.insert("top_country_gprs", null, values);
    }

    /**
     * Delete alarm details from the database.
     * 
     * @param id Alarm ID
     * @return Deleted row number
     */
    public long deleteAlarmDetail(String id)
    {
        Log.v(getClass().getSimpleName(), "Deleting alarm detail for alarmId = " + id);
        // Returns the number of rows deleted. String.valueOf turns a null id into the text "null",
        // which matches only a row whose _id is that text.
        return this.database.delete("alarm_details", "_id=?", new String[] { String.valueOf(id) });
    }

    /**
     * Insert traffic volume to the database.
     * 
     * @param timestamp Date used as ID
     * @param gprs GPRS traffic volume
     * @param sms SMS traffic volume
     * @return Added row number
     */
    public long insertTrafficVolume(String timestamp, int gprs, int sms)
    {
        Log.v(getClass().getSimpleName(), "Inserting traffic usage history for " + this.context.getClass().getName());

        ContentValues values = new ContentValues();
        // The timestamp string is the row key, so a repeated timestamp is rejected rather than
        // merged.
        values.put("_id", timestamp);
        values.put("gprs_volume", gprs);
        values.put("sms_volume", sms);
        return this.database.insert("traffic_volume", null, values);
    }

    /**
     * Insert company name to the database.
     * 
     * @param name Name
     * @param number Group number
     * @return Added row number
     */
    public long insertCompany(String name, String number)
    {
        Log.v(getClass().getSimpleName(), "Inserting company names for " + this.context.getClass().getName());

        // No key is set here. deleteCompany removes every row with a matching name.
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("number", number);
        return this.database.insert("companies", null, values);
    }

    /**
     * Insert top subscriber to the database.
     * 
     * @param imsi Uniquely identifies this row
     * @param msisdn Subscriber MSISDN
     * @param hasGprs Has GPRS volume
     * @param gprs GPRS traffic volume
     * @param hasSms Has SMS volume
     * @param sms SMS traffic volume
     * @param beginDate Period begin date
     * @param endDate Period end date
     * @param periodLength Period length
     * @return Added row number
     */
    public long insertTopSubscriber(String imsi, String msisdn, Boolean hasGprs, int gprs, Boolean hasSms, int sms,
            String beginDate, String endDate, int periodLength)
    {
        Log.v(getClass().getSimpleName(), "Inserting top subscribers for " + this.context.getClass().getName());

        ContentValues values = new ContentValues();
        values.put("msisdn", msisdn);

        // hasGprs and hasSms are unboxed, so null throws NullPointerException. When false, the
        // volume column is omitted: an update keeps the stored volume and an insert gets the
        // column default.
        if (hasGprs)
        {
            values.put("gprs_volume", gprs);
        }

        if (hasSms)
        {
            values.put("sms_volume", sms);
        }

        values.put("begin_date", beginDate);
        values.put("end_date", endDate);
        values.put("period_length", periodLength);

        // Keyed by IMSI, so repeated calls for one subscriber update the same row.
        return upsertRow("top_subscribers", values, imsi);
    }

    /**
     * Insert status change history to the database.
     * 
     * @param imsi Subscriber IMSI
     * @param msisdn Subscriber MSISDN
     * @param status Status change
     * @param timestamp Status change timestamp
     * @return Added row number
     */
    public long insertStatusChange(String imsi, String msisdn, String status, String timestamp)
    {
        Log.v(getClass().getSimpleName(), "Inserting status change history for " + this.context.getClass().getName());

        ContentValues values = new ContentValues();
        values.put("imsi", imsi);
        values.put("msisdn", msisdn);
        values.put("status", status);
        values.put("timestamp", timestamp);
        return this.database.insert("status_history", null, values);
    }

    /**
     * Update subscription service status details on the database.
     * 
     * @param imsi Subscription IMSI
     * @param lastActivity Last activity
     * @param countryCode Last country code
     * @param operatorCode Last operator code
     * @param pdpActive Last PDP active
     * @param lastGprs Last GPRS
     * @param ip Last IP address
     * @param receivedData Received bytes
     * @param transmittedData Transmitted bytes
     * @param lastSmsMo Last SMS MO
     * @param smsMoCount Number of SMS MO
     * @param lastSmsMt Last SMS MT
     * @param smsMtCount Number of SMS MT
     * @return Added row number
     */
    public long updateSubscriptionDetails(String imsi, String lastActivity, String countryCode, String operatorCode,
            String pdpActive, String lastGprs, String ip, float receivedData, float transmittedData, String lastSmsMo,
            int smsMoCount, String lastSmsMt, int smsMtCount)
    {
        Log.v(getClass().getSimpleName(), "Updating subscription details for " + this.context.getClass().getName());

        ContentValues values = new ContentValues();
        values.put("last_activity", lastActivity);
        values.put("country_code", countryCode);
        values.put("operator_code", operatorCode);
        values.put("pdp_active", pdpActive);
        values.put("last_gprs", lastGprs);
        values.put("ip", ip);
        values.put("received_data", receivedData);
        values.put("transmitted_data", transmittedData);
        values.put("last_sms_mo", lastSmsMo);
        values.put("sms_mo_count", smsMoCount);
        values.put("last_sms_mt", lastSmsMt);
        values.put("sms_mt_count", smsMtCount);

        // Store time stamp with date and time
        values.put("timestamp",
                DateUtilities.formatGmt(new Date(), DateUtilities.createSimpleFormat(true)));

        // Shares the subscription_details row with insertSubscriptionDetails, keyed by IMSI. The
        // two write different columns apart from timestamp, so they can run in either order and
        // fill one row.
        return upsertRow("subscription_details", values, imsi);
    }

    /**
     * Insert subscription details to the database.
     * 
     * @param label Customer label
     * @param msisdn Subscription MSISDN
     * @param imsi Subscription IMSI
     * @param icc Subscription ICC
     * @param roaming Subscription roaming
     * @param apn Subscription APN 1-3
     * @param gprs Subscription GPRS service
     * @param smsMo Subscription SMS MO service
     * @param smsMt Subscription SMS MT service
     * @param csd Subscription CSD service
     * @param voice Subscription voice service
     * @param status Subscription status
     * @return Added row number
     */
    public long insertSubscriptionDetails(String label, String msisdn, String imsi, String icc, String roaming,
            SimName[] apn, String gprs, String smsMo, String smsMt, String csd, String voice, String status)
    {
        Log.v(getClass().getSimpleName(), "Inserting subscription details for " + this.context.getClass().getName());

        ContentValues values = new ContentValues();
        values.put("customer_label", label);
        values.put("msisdn", msisdn);
        values.put("icc", icc);
        values.put("roam_profile", roaming);

        // APN slots beyond the array length are left out of values, so an existing row keeps its
        // earlier apn values. Only the first three entries are stored, and a null element throws.
        if (apn != null && apn.length > 0)
        {
            values.put("apn1", apn[0].name);
        }

        if (apn != null && apn.length > 1)
        {
            values.put("apn2", apn[1].name);
        }

        if (apn != null && apn.length > 2)
        {
            values.put("apn3", apn[2].name);
        }

        values.put("gprs", gprs);
        values.put("sms_mo", smsMo);
        values.put("sms_mt", smsMt);
        values.put("csd", csd);
        values.put("voice", voice);
        values.put("status", status);

        // Store time stamp with date and time
        values.put("timestamp",
                DateUtilities.formatGmt(new Date(), DateUtilities.createSimpleFormat(true)));

        return upsertRow("subscription_details", values, imsi);
    }

    /**
     * Queue top subscribers with reverse order by SMS or GPRS volumes.
     * 
     * @param isGprs Queue GPRS if true, false for SMS
     * @return Database cursor
     */
    public Cursor queueTopSubscribers(Boolean isGprs)
    {
        Log.v(getClass().getSimpleName(), "Queue top subscribers in " + (isGprs.booleanValue() ? "GPRS" : "SMS")
                + " order for " + this.context.getClass().getName());
        String[] result_columns = new String[] { "_id", "msisdn", "gprs_volume", "sms_volume", "begin_date",
                "end_date", "period_length" };
        // Rows with a NULL volume sort last, because SQLite orders NULL lowest and this order is
        // descending.
        String orderBy = isGprs.booleanValue() ? "gprs_volume DESC" : "sms_volume DESC";
        return this.database.query("top_subscribers", result_columns, null, null, null, null, orderBy);
    }

    /**
     * Open readable database.
     * 
     * @return Process success
     */
    public Boolean openReadable()
    {
        Log.v(getClass().getSimpleName(), "Opening readable database for " + this.context.getClass().getName());

        try
        {
            // Blocks until no other instance holds the permit. Returns false if the wait is
            // interrupted or the open throws.
            DatabaseManager.databaseLock.acquire();
            this.database = this.helper.getReadableDatabase();
            return true;
        }
        catch (Exception e)
        {
            Log.e(getClass().getSimpleName(), e.toString());
            return false;
        }
    }

    /**
     * Flush old subscription details.
     * 
     * @param older Remove older records
     * @return Rows affected
     */
    public int flushSubscriptionDetails(String older)
    {
        Log.v(getClass().getSimpleName(), "Flushing subscription details older than " + older + " for "
                + this.context.getClass().getName());
        // Compares strings, not dates. older must use the stored "yyyy-MM-dd HH:mm:ss" form. A
        // bare "yyyy-MM-dd" sorts before every timestamp of that same day, so rows from that day
        // survive.
        return this.database.delete("subscription_details", "timestamp<?", new String[] { older });
    }

    /**
     * Insert top country SMS to the database.
     * 
     * @param id Uniquely identify entry for efficient processing
     * @param country Country name
     * @param volume Data volume
     * @param beginDate Period begin date
     * @param endDate Period end date
     * @param periodLength Period length
     * @return Added row number
     */
    public long insertTopCountrySms(int id, String country, long volume, String beginDate, String endDate,
            int periodLength)
    {
        Log.v(getClass().getSimpleName(), "Inserting top countries SMS for " + this.context.getClass().getName());
        ContentValues values = new ContentValues();
        values.put("_id", id);
        // Column names come from TopCountrySmsColumns and must stay in step with
        // queueTopCountriesSms.
        values.put(TopCountrySmsColumns.country, country);
        values.put(TopCountrySmsColumns.volume, volume);
        values.put(TopCountrySmsColumns.beginDate, beginDate);
        values.put(TopCountrySmsColumns.endDate, endDate);
        values.put(TopCountrySmsColumns.periodLength, periodLength);
        return this.database.insert("top_country_sms", null, values);
    }

    /**
     * Insert traffic average to the database.
     * 
     * @param timestamp Date used as ID
     * @param gprs GPRS traffic average
     * @param sms SMS traffic average
     * @return Added row number
     */
    public long insertTrafficAverage(String timestamp, int gprs, int sms)
    {
        Log.v(getClass().getSimpleName(), "Inserting traffic average usage history for " + this.context.getClass().getName());

        ContentValues values = new ContentValues();
        values.put("_id", timestamp);
        values.put("gprs_average", gprs);
        values.put("sms_average", sms);
        return this.database.insert("traffic_average", null, values);
    }

    /**
     * Open writable database.
     * 
     * @return Process success
     */
    public Boolean openWritable()
    {
        Log.v(getClass().getSimpleName(), "Opening writable database for " + this.context.getClass().getName());

        try
        {
            // Same permit as openReadable; readers and writers exclude each other as well.
            DatabaseManager.databaseLock.acquire();
            this.database = this.helper.getWritableDatabase();
        }
        catch (Exception e)
        {
            Log.e(getClass().getSimpleName(), e.toString());
            return false;
        }

        return true;
    }

    /**
     * Flush old status change history.
     * 
     * @param older Remove older records
     * @return Rows affected
     */
    public int flushStatusChange(String older)
    {
        Log.v(getClass().getSimpleName(), "Flushing status change history older than " + older + " for "
                + this.context.getClass().getName());
        // Plain string comparison. older needs the same layout as the stored status timestamps to
        // give a chronological cut.
        return this.database
                .delete("status_history", "timestamp<?", new String[] { older });
    }

    /**
     * Close database (and release lock).
     */
    public void close()
    {
        Log.v(getClass().getSimpleName(), "Closing database for " + this.context.getClass().getName());
        this.helper.close();
        // Releases the permit unconditionally, so close must run exactly once for each successful
        // openReadable or openWritable. An extra close adds a permit and lets two instances in at
        // once.
        DatabaseManager.databaseLock.release();
    }

    /**
     * Flush alarm overview.
     * 
     * @return Rows affected
     */
    public int flushAlarmOverview()
    {
        Log.v(getClass().getSimpleName(), "Flushing alarm overview for " + this.context.getClass().getName());
        return this.database.delete("alarm_overview", null, null);
    }

    /**
     * Delete company from the database.
     * 
     * @param name Name
     * @return Deleted row number
     */
    public int deleteCompany(String name)
    {
        Log.v(getClass().getSimpleName(), "Deleting company " + name + " for " + this.context.getClass().getName());
        return this.database.delete("companies", "name=?",
                new String[] { name });
    }

    /**
     * Flush alarm details.
     * 
     * @return Rows affected
     */
    public int flushAlarmDetails()
    {
        Log.v(getClass().getSimpleName(), "Flushing alarm details for " + this.context.getClass().getName());
        return this.database.delete("alarm_details", null, null);
    }

    /**
     * Queue newer alarm overview with reverse order by timestamp.
     * 
     * @param older Older timestamp
     * @return Database cursor
     */
    public Cursor queueAlarmOverview(String older)
    {
        Log.v(getClass().getSimpleName(), "Queue alarm overview (by timestamp) for " + this.context.getClass().getName());
        String[] result_columns = new String[] { "_id", "description", "count", "latest" };
        // Strict string comparison: an overview whose latest equals older is excluded.
        return this.database.query("alarm_overview", result_columns,
                "latest>?", new String[] { older }, null, null,
                "latest DESC");
    }

    /**
     * Flush traffic history usage.
     * 
     * @return Rows affected
     */
    public int flushTrafficVolume()
    {
        Log.v(getClass().getSimpleName(), "Flushing traffic usage history for " + this.context.getClass().getName());
        return this.database.delete("traffic_volume", null, null);
    }

    /**
     * Queue alarm details by ID.
     * 
     * @param id Alarm ID
     * @return Database cursor
     */
    public Cursor queueAlarmDetailsById(String id)
    {
        Log.v(getClass().getSimpleName(), "Queue alarm details (by ID) for " + this.context.getClass().getName());
        String[] result_columns = new String[] { "_id", "trigger_id", "trigger_description", "imsi", "msisdn",
                "threshold", "timestamp", "type" };
        return this.database.query("alarm_details", result_columns, "_id=?",
                new String[] { String.valueOf(id) }, null, null, null);
    }

    /**
     * Flush traffic average history usage.
     * 
     * @return Rows affected
     */
    public int flushTrafficAverage()
    {
        Log.v(getClass().getSimpleName(), "Flushing traffic average usage history for " + this.context.getClass().getName());
        return this.database.delete("traffic_average", null, null);
    }

    /**
     * Queue subscriptions details.
     * 
     * @param imsi Queue subscription by IMSI
     * @return Database cursor
     */
    public Cursor queueSubscriptionDetails(String imsi)
    {
        Log.v(getClass().getSimpleName(), "Queue subscription details for " + this.context.getClass().getName());
        String[] result_columns = new String[] { "_id", "customer_label", "msisdn",
                "icc", "roam_profile", "apn1", "apn2", "apn3",
                "gprs", "sms_mo", "sms_mt", "csd", "voice",
                "status", "last_activity", "country_code",
                "operator_code", "pdp_active", "last_gprs", "ip",
                "received_data", "transmitted_data", "last_sms_mo",
                "sms_mo_count", "last_sms_mt", "sms_mt_count" };
        // One row at most, since _id is the IMSI written by upsertRow. The caller owns the
        // returned cursor.
        return this.database.query("subscription_details", result_columns, "_id=?",
                new String[] { String.valueOf(imsi) }, null, null, null);
    }

    /**
     * Flush top countries GPRS.
     * 
     * @return Rows affected
     */
    public int flushTopCountryGprs()
    {
        Log.v(getClass().getSimpleName(), "Flushing top countries for " + this.context.getClass().getName());
        return this.database.delete("top_country_gprs", null, null);
    }

    /**
     * Flush top countries SMS.
     * 
     * @return Rows affected
     */
    public int flushTopCountrySms()
    {
        Log.v(getClass().getSimpleName(), "Flushing top countries SMS for " + this.context.getClass().getName());
        return this.database.delete("top_country_sms", null, null);
    }

    /**
     * Flush top subscribers.
     * 
     * @return Rows affected
     */
    public int flushTopSubscribers()
    {
        Log.v(getClass().getSimpleName(), "Flushing top subscribers for " + this.context.getClass().getName());
        return this.database.delete("top_subscribers", null, null);
    }

    /**
     * Flush overall status.
     * 
     * @return Rows affected
     */
    public int flushOverallStatus()
    {
        Log.v(getClass().getSimpleName(), "Flushing overall status for " + this.context.getClass().getName());
        return this.database.delete("overall_status", null, null);
    }

    /**
     * Flush status change history.
     * 
     * @return Rows affected
     */
    public int flushStatusHistory()
    {
        Log.v(getClass().getSimpleName(), "Flushing status change history for " + this.context.getClass().getName());
        return this.database.delete("status_history", null, null);
    }

    /**
     * Flush company name groups.
     * 
     * @return Rows affected
     */
    public int flushCompanies()
    {
        Log.v(getClass().getSimpleName(), "Flushing company names for " + this.context.getClass().getName());
        return this.database.delete("companies", null, null);
    }

    /**
     * Queue alarm details with reverse order by timestamp.
     * 
     * @return Database cursor
     */
    public Cursor queueAlarmDetailsByTimestamp()
    {
        Log.v(getClass().getSimpleName(), "Queue alarm details (by timestamp) for " + this.context.getClass().getName());
        String[] result_columns = new String[] { "_id", "trigger_id", "trigger_description", "imsi", "msisdn",
                "threshold", "timestamp", "type" };
        return this.database.query("alarm_details", result_columns, null, null, null, null,
                "timestamp DESC");
    }

    /**
     * Queue alarm details ordered by IMSI.
     * 
     * @return Database cursor
     */
    public Cursor queueAlarmDetailsByImsi()
    {
        Log.v(getClass().getSimpleName(), "Queue alarm details (by IMSI) for " + this.context.getClass().getName());
        String[] result_columns = new String[] { "_id", "trigger_id", "trigger_description", "imsi", "msisdn",
                "threshold", "timestamp", "type" };
        return this.database.query("alarm_details", result_columns, null, null, null, null,
                "imsi ASC");
    }

    /**
     * Queue alarm details ordered by MSISDN.
     * 
     * @return Database cursor
     */
    public Cursor queueAlarmDetailsByMsisdn()
    {
        Log.v(getClass().getSimpleName(), "Queue alarm details (by MSISDN) for " + this.context.getClass().getName());
        String[] result_columns = new String[] { "_id", "trigger_id", "trigger_description", "imsi", "msisdn",
                "threshold", "timestamp", "type" };
        return this.database.query("alarm_details", result_columns, null, null, null, null,
                "msisdn ASC");
    }

    /**
     * Queue alarm details with reverse order by trigger description.
     * 
     * @return Database cursor
     */
    public Cursor queueAlarmDetailsByType()
    {
        Log.v(getClass().getSimpleName(), "Queue alarm details (by type) for " + this.context.getClass().getName());
        String[] result_columns = new String[] { "_id", "trigger_id", "trigger_description", "imsi", "msisdn",
                "threshold", "timestamp", "type" };
        return this.database.query("alarm_details", result_columns, null, null, null, null,
                "trigger_description DESC");
    }

    /**
     * Queue alarm details without explicit ordering.
     * 
     * @return Database cursor
     */
    public Cursor queueAlarmDetailsByTriggerId()
    {
        Log.v(getClass().getSimpleName(), "Queue alarm details (by trigger ID) for " + this.context.getClass().getName());
        String[] result_columns = new String[] { "_id", "trigger_id", "trigger_description", "imsi", "msisdn",
                "threshold", "timestamp", "type" };
        // No ORDER BY, so the row order is whatever SQLite returns.
        return this.database.query("alarm_details", result_columns, null, null, null, null,
                null);
    }

    /**
     * Queue traffic usage history.
     * 
     * @return Database cursor
     */
    public Cursor queueTrafficVolume()
    {
        Log.v(getClass().getSimpleName(), "Queue traffic usage history for " + this.context.getClass().getName());
        String[] result_columns = new String[] { "_id", "gprs_volume", "sms_volume" };
        return this.database.query("traffic_volume", result_columns, null, null, null, null, null);
    }

    /**
     * Queue traffic average usage history.
     * 
     * @return Database cursor
     */
    public Cursor queueTrafficAverage()
    {
        Log.v(getClass().getSimpleName(), "Queue traffic average usage history for " + this.context.getClass().getName());
        String[] result_columns = new String[] { "_id", "gprs_average", "sms_average" };
        return this.database.query("traffic_average", result_columns, null, null, null, null, null);
    }

    /**
     * Queue top countries GPRS.
     * 
     * @return Database cursor
     */
    public Cursor queueTopCountriesGprs()
    {
        Log.v(getClass().getSimpleName(), "Queue top countries GPRS for " + this.context.getClass().getName());
        String[] result_columns = new String[] { TopCountryGprsColumns.country, TopCountryGprsColumns.volume,
                TopCountryGprsColumns.beginDate, TopCountryGprsColumns.endDate, TopCountryGprsColumns.periodLength };
        // No _id column is selected, so this cursor cannot back a CursorAdapter directly.
        return this.database.query("top_country_gprs", result_columns, null, null, null, null,
                TopCountryGprsColumns.volume + " DESC");
    }

    /**
     * Queue top countries SMS.
     * 
     * @return Database cursor
     */
    public Cursor queueTopCountriesSms()
    {
        Log.v(getClass().getSimpleName(), "Queue top countries SMS for " + this.context.getClass().getName());
        String[] result_columns = new String[] { TopCountrySmsColumns.country, TopCountrySmsColumns.volume,
                TopCountrySmsColumns.beginDate, TopCountrySmsColumns.endDate, TopCountrySmsColumns.periodLength };
        return this.database.query("top_country_sms", result_columns, null, null, null, null,
                TopCountrySmsColumns.volume + " DESC");
    }

    /**
     * Queue overall status.
     * 
     * @return Database cursor
     */
    public Cursor queueOverallStatus()
    {
        Log.v(getClass().getSimpleName(), "Queue overall status for " + this.context.getClass().getName());
        String[] result_columns = new String[] { "voice_status", "csd_status", "sms_status", "gprs_status" };
        return this.database.query("overall_status", result_columns, null, null, null, null, null);
    }

    /**
     * Queue status change history with reverse order by timestamp.
     * 
     * @return Database cursor
     */
    public Cursor queueStatusHistory()
    {
        Log.v(getClass().getSimpleName(), "Queue status change history for " + this.context.getClass().getName());
        String[] result_columns = new String[] { "imsi", "msisdn", "status", "timestamp" };
        return this.database.query("status_history", result_columns, null, null, null, null,
                "timestamp DESC");
    }

    /**
     * Queue companies.
     * 
     * @return Database cursor
     */
    public Cursor queueCompanies()
    {
        Log.v(getClass().getSimpleName(), "Queue companies for " + this.context.getClass().getName());
        String[] result_columns = new String[] { "name", "number" };
        return this.database.query("companies", result_columns, null, null, null, null, null);
    }

}
