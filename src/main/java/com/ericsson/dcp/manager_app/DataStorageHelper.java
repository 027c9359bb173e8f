/*
 * Defines the SQLite schema for the app's local cache and how it is rebuilt. SQLiteOpenHelper
 * calls onCreate when the data_storage database does not yet exist, and onUpgrade when the stored
 * version is lower than DATABASE_VERSION. onUpgrade drops every table and then calls onCreate, so
 * the two methods must name the same eleven tables.
 */
package com.ericsson.dcp.manager_app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Class to help with database operations.
 * 
 */
public class DataStorageHelper extends SQLiteOpenHelper {

    /**
     * The name of the database.
     */
    private static final String DATABASE_NAME = "data_storage";

    /**
     * The version of the database.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Constructor.
     * 
     * @param context
     */
    DataStorageHelper(Context context) {
        // Passing a null cursor factory selects the default cursors. Raising the version above 2
        // is what makes the framework run onUpgrade on existing installs, which wipes the cached
        // data.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Create tables.
     * 
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create tables for Alarms feature
        db.execSQL("CREATE TABLE alarm_overview (_id INTEGER PRIMARY KEY, "
                + "description TEXT, "
                + "count INTEGER, "
                + "latest TEXT);");
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so an insert that omits _id
        // gets the next free integer.
        db.execSQL("CREATE TABLE alarm_details (_id INTEGER PRIMARY KEY, "
                + "trigger_id INTEGER, "
                + "trigger_description TEXT, "
                + "imsi TEXT, "
                + "msisdn TEXT, "
                + "threshold INTEGER, "
                + "timestamp TEXT, "
                + "type TEXT);");

        // Create table for Subscriber data feature
        db.execSQL("CREATE TABLE subscription_details (_id TEXT PRIMARY KEY, "
                + "customer_label TEXT, "
                + "msisdn TEXT, "
                + "icc TEXT, "
                + "roam_profile TEXT, "
                + "apn1 TEXT, "
                + "apn2 TEXT, "
                + "apn3 TEXT, "
                + "gprs TEXT, "
                + "sms_mo TEXT, "
                + "sms_mt TEXT, "
                + "csd TEXT, "
                + "voice TEXT, "
                + "status TEXT, "
                + "last_activity TEXT, "
                + "country_code TEXT, "
                + "operator_code TEXT, "
                + "pdp_active TEXT, "
                + "last_gprs TEXT, "
                + "ip TEXT, "
                + "received_data REAL, "
                + "transmitted_data REAL, "
                + "last_sms_mo TEXT, "
                + "sms_mo_count INTEGER, "
                + "last_sms_mt TEXT, "
                + "sms_mt_count INTEGER, "
                + "timestamp TEXT);");

        // Create tables for Traffic Utilization feature
        db.execSQL("CREATE TABLE traffic_volume (_id TEXT PRIMARY KEY, "
                + "gprs_volume INTEGER, "
                + "sms_volume INTEGER);");
        // In this table and in traffic_volume the key is TEXT, so rows are addressed by a string
        // the caller supplies rather than a number assigned on insert. Inserting a key that
        // already exists violates the primary-key constraint unless the row is replaced.
        db.execSQL("CREATE TABLE traffic_average (_id TEXT PRIMARY KEY, "
                + "gprs_average INTEGER, "
                + "sms_average INTEGER);");
        // Both top-country tables are built by helpers that take their column names from
        // TopCountryGprsColumns, so the two tables have identical column sets.
        createCountryGprsTable(db);
        createCountrySmsTable(db);
        db.execSQL("CREATE TABLE top_subscribers (_id TEXT PRIMARY KEY, "
                + "msisdn TEXT, "
                + "gprs_volume INTEGER, "
                + "sms_volume INTEGER, "
                + "begin_date TEXT, "
                + "end_date TEXT, "
                + "period_length INTEGER);");
        
        //Create tables for Connect feature
        db.execSQL("CREATE TABLE overall_status (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "voice_status INTEGER, "
                + "csd_status INTEGER, "
                + "sms_status INTEGER, "
                + "gprs_status INTEGER);");
        
        // AUTOINCREMENT here, as in overall_status and companies, keeps SQLite from reusing the id
        // of a deleted row, at the cost of the sqlite_sequence bookkeeping table.
        db.execSQL("CREATE TABLE status_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "imsi TEXT, "
                + "msisdn TEXT, "
                + "status TEXT, "
                + "timestamp TEXT);");
        
        db.execSQL("CREATE TABLE companies (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT, "
                + "number TEXT);");
    }

    /**
     * Called when the database needs to be upgraded. The implementation will drop all tables and re-create them. This
     * means existing data will be lost.
     * 
     * @param db
     *            The database.
     * @param oldVersion
     *            The old database version.
     * @param newVersion
     *            The new database version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logged as a warning because every cached row is discarded, whatever oldVersion was.
        Log.w("DCMDataStorage", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // IF EXISTS lets each drop succeed even when an older schema lacked that table. Any table
        // added to onCreate must also be dropped here, or the onCreate call below fails with a
        // table-already-exists error.
        db.execSQL("DROP TABLE IF EXISTS companies");
        db.execSQL("DROP TABLE IF EXISTS status_history");
        db.execSQL("DROP TABLE IF EXISTS overall_status");
        db.execSQL("DROP TABLE IF EXISTS top_subscribers");
        db.execSQL("DROP TABLE IF EXISTS traffic_average");
        db.execSQL("DROP TABLE IF EXISTS traffic_volume");
        db.execSQL("DROP TABLE IF EXISTS subscription_details");
        db.execSQL("DROP TABLE IF EXISTS alarm_details");
        db.execSQL("DROP TABLE IF EXISTS alarm_overview");
        db.execSQL("DROP TABLE IF EXISTS top_country_gprs");
        db.execSQL("DROP TABLE IF EXISTS top_country_sms");
        // Recreates the full current schema in the now empty database, inside the transaction the
        // framework opens around an upgrade.
        onCreate(db);
    }

    /**
     * Create the table top_country_gprs.
     * 
     * @param db
     */
    private void createCountryGprsTable(SQLiteDatabase db) {
        // Column names come from TopCountryGprsColumns constants. Renaming a constant renames the
        // column only in newly created databases; existing databases keep the old name until
        // DATABASE_VERSION is raised.
        db.execSQL("CREATE TABLE top_country_gprs (_id INTEGER PRIMARY KEY, "
                + TopCountryGprsColumns.country + " TEXT, "
                + TopCountryGprsColumns.volume + " INTEGER, "
                + TopCountryGprsColumns.beginDate + " TEXT, "
                + TopCountryGprsColumns.endDate + " TEXT, "
                + TopCountryGprsColumns.periodLength + " INTEGER);");
    }

    /**
     * Create the table top_country_sms.
     * 
     * @param db
     */
    private void createCountrySmsTable(SQLiteDatabase db) {
        // Reuses the GPRS column constants, so top_country_sms gets exactly the same column names
        // and types as top_country_gprs.
        db.execSQL("CREATE TABLE top_country_sms (_id INTEGER PRIMARY KEY, "
                + TopCountryGprsColumns.country + " TEXT, "
                + TopCountryGprsColumns.volume + " INTEGER, "
                + TopCountryGprsColumns.beginDate + " TEXT, "
                + TopCountryGprsColumns.endDate + " TEXT, "
                + TopCountryGprsColumns.periodLength + " INTEGER);");
    }
}
