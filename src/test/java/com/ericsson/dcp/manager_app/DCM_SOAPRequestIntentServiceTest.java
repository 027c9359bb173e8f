/*
 * Runs the request service's actions against the local API server and checks both the actions
 * broadcast back and the rows written to the app's SQLite database. setUp writes the activated
 * flag and the credentials before every test; each test that needs the server starts it itself,
 * and tearDown stops it only if one was started. run queues actions with startRequest, and
 * runStarted clears earlier broadcasts, runs the queued services through TestHost and returns the
 * broadcast actions without the package prefix. rows turns a query's results into one string so
 * that a single assertEquals can check them.
 */
package com.ericsson.dcp.manager_app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.ericsson.dcp.manager_app.user_info.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.ApiServer;

/**
 * Each request action, started as the app starts it, against the stand-in API server: the answer
 * lands in the action's table and the action is broadcast; an unreachable server or a refused request
 * shows the error dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DCM_SOAPRequestIntentServiceTest {

    /**
     * Full action names are this prefix plus a short name such as "overall_status"; runStarted
     * strips it again so results compare with the short names.
     */
    private static final String PACKAGE = "com.ericsson.dcp.manager_app.";

    private Application app;
    /**
     * Stays null in tests that never start the server, which is why tearDown checks it.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("user_settings", Context.MODE_PRIVATE).edit().putString("activated", "true").commit();
        UserInfo.setUsername("manager");
        UserInfo.setPassword("m2m-secret");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the actions, runs them as the host would, and returns the actions broadcast back. */
    private List<String> run(String... actions) throws Exception {
        for (String action : actions) {
            DCM_SOAPRequestIntentService.startRequest(app, PACKAGE + action);
        }
        return runStarted();
    }

    private List<String> runStarted() throws Exception {
        // Clearing first keeps broadcasts from earlier steps of the same test out of the result.
        shadowOf(app).clearBroadcastIntents();
        // Up to 20 queued services are run, and the main looper is idled so their broadcasts are
        // delivered.
        TestHost.runStartedServices(20);
        List<String> broadcast = new ArrayList<String>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            broadcast.add(intent.getAction().replace(PACKAGE, ""));
        }
        return broadcast;
    }

    /** The rows of a query, each as its columns joined by "|", the rows joined by ";". */
    private String rows(String sql, String... args) {
        // A new helper is opened on each call, and both the cursor and the database are closed
        // before returning.
        SQLiteDatabase db = new DataStorageHelper(app).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        StringBuilder out = new StringBuilder();
        while (cursor.moveToNext()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // The first column of the first row gets no separator, the first column of each
                // later row gets ";", and every other column gets "|"; rows (a,b) and (c,d) give
                // "a|b;c|d".
                out.append(i == 0 ? (out.length() == 0 ? "" : ";") : "|").append(cursor.getString(i));
            }
        }
        cursor.close();
        db.close();
        return out.toString();
    }

    @Test
    public void startAllRequestsStoresEachAnswerAndBroadcastsIt() throws Exception {
        server = TestServer.start();
        // Passing true queues all five requests at once; the broadcasts below are expected in this
        // order.
        DCM_SOAPRequestIntentService.startAllRequests(app, true);
        List<String> broadcast = runStarted();

        assertEquals("[aggregated_traffic, top_countries, top_users, notifications, overall_status]",
                broadcast.toString());
        // count(*)>0 gives "1" whenever any row matches, so these check that data arrived without
        // fixing how many rows.
        assertEquals("1", rows("select count(*)>0 from traffic_volume where gprs_volume>0"));
        assertEquals("1", rows("select count(*)>0 from traffic_average where gprs_average>0"));
        // The country and subscriber rows are expected to carry as begin date the day 30 days
        // back, formatted by formatDaysAgo with true.
        String start = DateUtilities.formatDaysAgo(30, true);
        assertEquals("1|" + start, rows("select _id, begin_date from top_country_gprs where _id=1"));
        assertEquals("1|" + start, rows("select _id, begin_date from top_country_sms where _id=1"));
        assertEquals("1", rows("select count(*)>0 from top_subscribers where gprs_volume>0 and begin_date=?", start));
        assertEquals("3|2|SIM left its home network|240011000000001|0|Action",
                rows("select _id, trigger_id, trigger_description, imsi, threshold, type from alarm_details where _id=3"));
        // The notifications answer stores five alarm rows.
        assertEquals("5", rows("select count(*) from alarm_details"));
        assertEquals("1|1|2|1", rows("select voice_status, csd_status, sms_status, gprs_status from overall_status"));
    }

    @Test
    public void alarmOverviewAndClearingAnAlarm() throws Exception {
        server = TestServer.start();
        assertEquals("[notification_overview, notifications]", run("notification_overview", "notifications").toString());
        assertEquals("1|Daily GPRS volume above threshold|2",
                rows("select _id, description, count from alarm_overview where _id=1"));

        // Parameters are passed as two parallel arrays, names and values at the same index.
        DCM_SOAPRequestIntentService.startRequest(app, PACKAGE + "clear_alarm_status",
                new String[] { "alarmId" }, new String[] { "3" });
        assertEquals("[clear_alarm_status]", runStarted().toString());
        // Clearing alarm 3 deletes its row, so the count drops from 5 to 4.
        assertEquals("", rows("select _id from alarm_details where _id=3"));
        assertEquals("4", rows("select count(*) from alarm_details"));
    }

    @Test
    public void subscriptionDetailsAndStatusChange() throws Exception {
        server = TestServer.start();
        String imsi = "240011000000001";
        DCM_SOAPRequestIntentService.startRequest(app, PACKAGE + "subscription_details",
                new String[] { "imsi" }, new String[] { imsi });
        assertEquals("[subscription_details]", runStarted().toString());
        assertEquals("Truck 12|46701000001|89460100000000000011|Europe|m2m.fleet|internet|true|Active|240|01|true|10.20.0.11",
                rows("select customer_label, msisdn, icc, roam_profile, apn1, apn2, gprs, status, country_code,"
                        + " operator_code, pdp_active, ip from subscription_details where _id=?", imsi));
        // The LIKE pattern checks only that last_gprs starts with a date in year-month-day form
        // followed by T.
        assertEquals("1", rows("select received_data>0 and transmitted_data>0 and last_gprs like '____-__-__T%'"
                + " from subscription_details"));

        DCM_SOAPRequestIntentService.startRequest(app, PACKAGE + "subscription_status",
                new String[] { "imsi", "msisdn", "status" }, new String[] { imsi, "46701000001", "Deactivate" });
        assertEquals("[subscription_status]", runStarted().toString());
        // The status change leaves one row in status_history with the IMSI, MSISDN and new status.
        assertEquals(imsi + "|46701000001|Deactivate", rows("select imsi, msisdn, status from status_history"));
    }

    /** The dialog that the activity's error handler shows, as its title and message. */
    private String errorDialog() {
        // Reads the latest dialog, which must use the error layout holding errorTitle and
        // errorMessage.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(ViewIds.errorTitle)).getText() + ": "
                + ((TextView) dialog.findViewById(ViewIds.errorMessage)).getText();
    }

    @Test
    public void aRefusedRequestShowsTheErrorDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare activity with the error receiver registered is enough for the error broadcast to
        // show its dialog.
        new ErrorMessageHandler(activity).registerErrorReceiver();

        // Waits until no other test run holds the server's port, so that the request finds none.
        TestServer.start().stop();
        // With nothing listening on the port, overall_status fails and broadcasts
        // soap_error_message with the cause "Network problem".
        assertEquals("[soap_error_message]", run("overall_status").toString());
        assertEquals(app.getString(ResourceIds.getStatusError) + ": Network problem", errorDialog());

        server = TestServer.start();
        // A wrong password against a running server gives the authentication error as the dialog's
        // message.
        UserInfo.setPassword("wrong");
        assertEquals("[soap_error_message]", run("overall_status").toString());
        assertEquals(app.getString(ResourceIds.getStatusError) + ": Authentication failed: unknown user or wrong password",
                errorDialog());
    }

    @Test
    public void isoTimestampsUseHoursFromZero() {
        // Parsing and formatting again must give back the same text, so a time in hour 0 comes
        // back as 00.
        assertEquals("2026-01-02T00:30:00.000Z",
                DateUtilities.formatIsoTimestamp(DateUtilities.parseIsoTimestamp("2026-01-02T00:30:00.000Z")));
    }
}
