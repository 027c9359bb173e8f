/*
 * Each test drives the app's request classes against a server that is started before the test and
 * stopped after it, then reads what those requests stored through the app's DatabaseManager. The
 * rows helper turns any query's cursor into pipe-joined strings, so assertions compare whole rows
 * or parts of them. Requests report success as a boolean, and a failed one also leaves a
 * soap_error_message broadcast, which lastError reads back. Within a test the order of calls
 * matters, since each later query sees the changes made by earlier requests.
 */
package com.ericsson.dcp.manager_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ericsson.dcp.manager_app.aggregated_traffic.AverageTrafficUsageQuery;
import com.ericsson.dcp.manager_app.aggregated_traffic.TrafficUsageHistoryQuery;
import com.ericsson.dcp.manager_app.notifications.ClearAlarmClient;
import com.ericsson.dcp.manager_app.notifications.TriggerAlarmsClient;
import com.ericsson.dcp.manager_app.notifications.TriggerAlarmsSummaryClient;
import com.ericsson.dcp.manager_app.subscription_details.QuerySimRequest;
import com.ericsson.dcp.manager_app.subscription_details.SubscriptionManagementService;
import com.ericsson.dcp.manager_app.subscription_details.SubscriptionTrafficService;
import com.ericsson.dcp.manager_app.top_countries.TopCountriesRequest;
import com.ericsson.dcp.manager_app.top_subscribers.TopSubscribersRequest;

import apiserver.ApiServer;

/**
 * The app's SOAP clients against the stand-in API server on the sample data: the answers follow
 * the data and the changes that requests make.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {

    private static final String USER = "manager", PASSWORD = "m2m-secret", IMSI = "240011000000004";

    private Application app;
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // The application serves as the Context for every client and for each DatabaseManager.
        app = RuntimeEnvironment.getApplication();
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        // Runs even when a test fails, so no server outlives its test.
        server.stop();
    }

    /** The rows of a cursor that the app's own DatabaseManager gives, each as "a|b|c". */
    private List<String> rows(Function<DatabaseManager, Cursor> query) {
        // A new manager on each call reads whatever the last request stored, and finally closes it
        // even if the query throws.
        DatabaseManager db = new DatabaseManager(app);
        db.openReadable();
        List<String> rows = new ArrayList<String>();
        try (Cursor cursor = query.apply(db)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every column is read as a string, and only later columns get a leading
                    // separator. For example, columns a, b and c give "a|b|c", and a null column
                    // appears as the text null.
                    row.append(i == 0 ? "" : "|").append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        } finally {
            db.close();
        }
        return rows;
    }

    private String sim() {
        // Needs a stored row for IMSI; with none, get(0) throws IndexOutOfBoundsException.
        return rows(db -> db.queueSubscriptionDetails(IMSI)).get(0);
    }

    @Test
    public void statusChangeShowsInTheNextSimQuery() {
        assertTrue(new QuerySimRequest(app).querySim(USER, PASSWORD, null, IMSI));
        // The row itself is the assertion message, so a failure prints what was stored.
        assertTrue(sim(), sim().startsWith(IMSI + "|Depot meter|46701000004|89460100000000000045|Home|meter.apn|backup.apn|internet|true|true|true|true|true|Active|"));

        assertTrue(new SubscriptionManagementService(app).requestStatusChange(USER, PASSWORD, null, "Deactivate", IMSI, "46701000004"));
        // The row is refreshed by querying again before the new status is checked.
        assertTrue(new QuerySimRequest(app).querySim(USER, PASSWORD, null, IMSI));
        assertTrue(sim(), sim().contains("|Deactivated|"));

        assertTrue(new SubscriptionTrafficService(app).queryTraffic(USER, PASSWORD, null, IMSI));
        assertTrue(sim(), sim().contains("|240|01|true|"));
        // An IMSI the server does not know makes querySim return false.
        assertFalse(new QuerySimRequest(app).querySim(USER, PASSWORD, null, "999"));
    }

    @Test
    public void clearedAlarmIsGoneFromTheNextQueries() {
        TriggerAlarmsClient alarms = new TriggerAlarmsClient(app);
        TriggerAlarmsSummaryClient summary = new TriggerAlarmsSummaryClient(app);
        assertTrue(alarms.queryAlarms(USER, PASSWORD, "1001") && summary.querySummary(USER, PASSWORD, "1001"));
        assertEquals(1, rows(db -> db.queueAlarmDetailsById("3")).size());
        assertEquals(4, rows(db -> db.queueAlarmDetailsByTriggerId()).size());
        // The overview row holds the trigger description, so its absence after the clear can be
        // checked by text.
        assertTrue(rows(db -> db.queueAlarmOverview("")).toString().contains("2|SIM left its home network|1|"));

        assertTrue(new ClearAlarmClient(app).clearAlarm(USER, PASSWORD, "1001", "3"));
        // The stored row is gone right after the clear, before any new query.
        assertEquals(0, rows(db -> db.queueAlarmDetailsById("3")).size());
        // Querying again shows that the server dropped the alarm as well: four rows before, three
        // after.
        assertTrue(alarms.queryAlarms(USER, PASSWORD, "1001") && summary.querySummary(USER, PASSWORD, "1001"));
        assertEquals(3, rows(db -> db.queueAlarmDetailsByTriggerId()).size());
        assertFalse(rows(db -> db.queueAlarmOverview("")).toString().contains("SIM left"));

        // A second clear of the same alarm: the server's Fault shows as the request's error.
        assertFalse(new ClearAlarmClient(app).clearAlarm(USER, PASSWORD, "1001", "3"));
        // The Fault text arrives as the cause extra of the latest broadcast.
        assertEquals("Unknown alarm id: 3", lastError().getStringExtra("cause"));
    }

    @Test
    public void dateRangeAndResultLimitChangeTheSumsAndTheCount() {
        String today = DateUtilities.formatNow(true);
        TrafficUsageHistoryQuery history = new TrafficUsageHistoryQuery(app);
        assertTrue(history.loadTrafficUsage(USER, PASSWORD, "1001", DateUtilities.formatDaysAgo(30, true), today));
        // The rows are copied out before the next load, because each load replaces what
        // queueTrafficVolume returns.
        List<String> month = rows(db -> db.queueTrafficVolume());
        assertTrue(new AverageTrafficUsageQuery(app).loadAverageTrafficUsage(USER, PASSWORD, "1001", DateUtilities.formatDaysAgo(30, true), today));
        assertEquals(31, rows(db -> db.queueTrafficAverage()).size());
        assertTrue(history.loadTrafficUsage(USER, PASSWORD, "1001", DateUtilities.formatDaysAgo(14, true), today));
        List<String> fortnight = rows(db -> db.queueTrafficVolume());
        assertEquals(31, month.size());
        // A 30-day range gives 31 rows and a 14-day range gives 15, which fits one row per day
        // with both ends included.
        assertEquals(15, fortnight.size());
        // Both indexes point at the last row, and today's row matches whatever the start date is.
        assertEquals(month.get(30), fortnight.get(14));

        TopCountriesRequest countries = new TopCountriesRequest(app);
        assertTrue(countries.queryTopCountries(USER, PASSWORD, "1001", "GPRS", DateUtilities.formatDaysAgo(30, true), today, 30));
        List<String> monthCountries = rows(db -> db.queueTopCountriesGprs());
        assertTrue(countries.queryTopCountries(USER, PASSWORD, "1001", "GPRS", DateUtilities.formatDaysAgo(1, true), today, 1));
        List<String> dayCountries = rows(db -> db.queueTopCountriesGprs());
        assertTrue(monthCountries.get(0), monthCountries.get(0).startsWith("Sweden|"));
        assertTrue(dayCountries.size() < monthCountries.size());
        // A one-day range gives fewer countries and a different top row, which shows the range
        // reaches the server.
        assertNotEquals(monthCountries.get(0), dayCountries.get(0));

        // Six SIMs have traffic, the client asks for at most five.
        TopSubscribersRequest subscribers = new TopSubscribersRequest(app);
        assertTrue(subscribers.queryTopSubscribers(USER, PASSWORD, null, "GPRS", DateUtilities.formatDaysAgo(30, true), today, 30, true));
        assertEquals(5, rows(db -> db.queueTopSubscribers(true)).size());
        assertTrue(subscribers.queryTopSubscribers(USER, PASSWORD, "1002", "GPRS", DateUtilities.formatDaysAgo(30, true), today, 30, true));
        // A non-null third argument narrows the result: 1002 gives two rows, where null gave five.
        assertEquals(2, rows(db -> db.queueTopSubscribers(true)).size());
    }

    private Intent lastError() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the latest broadcast is checked, so this must run right after the failing request.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.ericsson.dcp.manager_app.soap_error_message", last.getAction());
        return last;
    }
}
