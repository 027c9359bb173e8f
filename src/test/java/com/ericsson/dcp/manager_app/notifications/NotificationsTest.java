/*
 * Tests card 3's alarm tables, the full notifications list and the details screen against a
 * TestServer holding its default alarms plus ALARM_9. setUp activates the app, sets credentials,
 * shows MSISDNs rather than IMSIs and clears the NotificationSorting property, so each test starts
 * in age order. fetchAlarms must run before a table or list is built from the alarms. openList
 * places a NotificationsScreen in DCM_Application.cards[3] and opens DCM_NotificationsActivity on
 * that card number. The row helpers locate alarm rows by their tag, which is the alarm id, and
 * skip the headers tagged "ago".
 */
package com.ericsson.dcp.manager_app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.ApiServer;

import com.ericsson.dcp.manager_app.CardViewFactory;
import com.ericsson.dcp.manager_app.ColorIds;
import com.ericsson.dcp.manager_app.DCM_Application;
import com.ericsson.dcp.manager_app.DCM_SOAPRequestIntentService;
import com.ericsson.dcp.manager_app.DateUtilities;
import com.ericsson.dcp.manager_app.DrawableIds;
import com.ericsson.dcp.manager_app.LayoutIds;
import com.ericsson.dcp.manager_app.ResourceIds;
import com.ericsson.dcp.manager_app.TestHost;
import com.ericsson.dcp.manager_app.TestServer;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.subscription_details.DCM_SubscriptionDetailsActivity;
import com.ericsson.dcp.manager_app.user_info.UserInfo;

/**
 * Card 3, the notifications list and the details screen, against the stand-in API server's
 * alarms (both types) plus one more action, alarm 9.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Alarm 9 is an Action dated ten days back at 10:00, which makes it the oldest row. Several
     * tests clear it.
     */
    private static final String ALARM_9 =
            "alarm | 9 | 4 | Roaming SMS per timeframe above limit | 240011000000003 | 5 | -10 10:00 | Action";

    private ApiServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(ALARM_9);
        context = RuntimeEnvironment.getApplication();
        // Behind the activation, logged in, list in age order and showing MSISDNs.
        context.getSharedPreferences("user_settings", Context.MODE_PRIVATE).edit().putString("activated", "true").commit();
        UserInfo.setUsername("manager");
        UserInfo.setPassword("m2m-secret");
        UserInfo.setIdentityImsi(false);
        // System properties live for the whole JVM, so a sort order left by an earlier test would
        // otherwise change the expected row order.
        System.clearProperty("NotificationSorting");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * assertTrue makes the test fail at once if the request was not sent, rather than later on an
     * empty list.
     */
    private static void fetchAlarms(Context context) throws Exception {
        assertTrue(DCM_SOAPRequestIntentService.sendRequest(context, "com.ericsson.dcp.manager_app.notifications"));
        TestHost.runStartedServices(5);
    }

    /**
     * Takes today's UTC date, goes back the given number of days and sets the time of day.
     * daysAgo(1, 7, 5), for example, is 07:05 UTC yesterday, in epoch milliseconds.
     */
    private static long daysAgo(int days, int hour, int minute) {
        return LocalDate.now(ZoneOffset.UTC).minusDays(days).atTime(hour, minute).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int drawableOf(View view) {
        // The shadow reports which resource the drawable was loaded from, so icons can be compared
        // with DrawableIds.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private ActivityController<DCM_NotificationsActivity> openList() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        DCM_Application.cards[3] = new NotificationsScreen(3, main);
        // sized as the carousel sizes its cards
        DCM_Application.cards[3].setSize(480, 800);
        return Robolectric.buildActivity(DCM_NotificationsActivity.class,
                new Intent(context, DCM_NotificationsActivity.class).putExtra("cardNumber", 3)).setup();
    }

    /** The alarm rows of the list, in their order; header rows are left out. */
    private static List<View> rows(Activity list) {
        TableLayout table = (TableLayout) list.findViewById(ViewIds.notificationsTableLayout);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < table.getChildCount(); i++) {
            // Calling equals on the constant keeps rows with a null tag from throwing.
            if (!"ago".equals(table.getChildAt(i).getTag())) {
                rows.add(table.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * Returns null when no row carries the id, for example after that alarm has been cleared.
     */
    private static View row(Activity list, String id) {
        for (View row : rows(list)) {
            if (id.equals(row.getTag())) {
                return row;
            }
        }
        return null;
    }

    private static List<String> column(Activity list, int id) {
        List<String> values = new ArrayList<String>();
        for (View row : rows(list)) {
            // Id 0 means the row tag, that is the alarm id. Any other id reads that TextView in
            // each row.
            values.add(id == 0 ? (String) row.getTag() : text(row, id));
        }
        return values;
    }

    private static void sortBy(Activity list, int choice) {
        shadowOf(list).clickMenuItem(ViewIds.sortItem);
        // The sort menu item opens a dialog, and choice is the index of the list item clicked in
        // it. The looper is idled so the list is rebuilt in the new order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        TestHost.idleMainLooper();
    }

    @Test
    public void cardShowsPlaceholdersThenCountsAndLatestPerTable() throws Exception {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        View card = new CardViewFactory(main).inflateCard(LayoutIds.card_notifications);
        NotificationsTableBuilder builder = new NotificationsTableBuilder();
        // Before any fetch, each table holds a single placeholder row with the no-action or
        // no-alert text.
        builder.populateTables(card, main);
        TableLayout actions = (TableLayout) card.findViewById(ViewIds.actionsTableLayout);
        TableLayout alerts = (TableLayout) card.findViewById(ViewIds.alertsTableLayout);
        assertEquals(main.getString(ResourceIds.notification_card_no_action), ((TextView) ((TableRow) actions.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(main.getString(ResourceIds.notification_card_no_alert), ((TextView) ((TableRow) alerts.getChildAt(0)).getChildAt(0)).getText().toString());

        // The same card is rebuilt after the fetch, so the tables now show one row per trigger.
        fetchAlarms(main);
        builder.populateTables(card, main);
        long now = System.currentTimeMillis();
        // Actions: alarms 3 and 5 share a trigger, 9 has its timeframe cut; alerts: 1 and 2, then 4.
        assertEquals(2, actions.getChildCount());
        View home = actions.getChildAt(0);
        // Alarms 3 and 5 share the home-network trigger, so the count is 2. Its latest time is
        // 07:05 UTC yesterday, shown relative to now.
        assertEquals("2", text(home, ViewIds.alarm_row_number));
        assertEquals("SIM left its home network", text(home, ViewIds.alarm_row_text));
        assertEquals("Latest: " + DateUtilities.formatTimeAgo(main, daysAgo(1, 7, 5), now), text(home, ViewIds.alarm_row_latest));
        // Action counts are drawn in bright red, and the alert counts below in light orange.
        assertEquals(main.getResources().getColor(ColorIds.brightRed), ((TextView) home.findViewById(ViewIds.alarm_row_number)).getCurrentTextColor());
        assertEquals("Roaming SMS", text(actions.getChildAt(1), ViewIds.alarm_row_text));
        assertEquals("1", text(actions.getChildAt(1), ViewIds.alarm_row_number));
        assertEquals(2, alerts.getChildCount());
        View gprs = alerts.getChildAt(0);
        // Alarms 1 and 2 share the daily GPRS trigger, so the count is 2, and the newer of them is
        // from two days back at 14:40.
        assertEquals("2", text(gprs, ViewIds.alarm_row_number));
        assertEquals("Daily GPRS volume above threshold", text(gprs, ViewIds.alarm_row_text));
        assertEquals("Latest: " + DateUtilities.formatTimeAgo(main, daysAgo(2, 14, 40), now), text(gprs, ViewIds.alarm_row_latest));
        assertEquals(main.getResources().getColor(ColorIds.lightOrange), ((TextView) gprs.findViewById(ViewIds.alarm_row_number)).getCurrentTextColor());
        assertEquals("Daily SMS count above threshold", text(alerts.getChildAt(1), ViewIds.alarm_row_text));
    }

    @Test
    public void listShowsEveryAlarmAndEachSortOrderReordersIt() throws Exception {
        fetchAlarms(context);
        Activity list = openList().get();
        // Age: newest first, each under the header of its age.
        assertEquals(List.of("4", "3", "2", "5", "1", "9"), column(list, 0));
        View nine = row(list, "9");
        assertEquals("Roaming SMS per timeframe above limit", text(nine, ViewIds.notificationRowDescription));
        // Identity is set to MSISDN, so alarm 9's IMSI 240011000000003 is shown as its MSISDN
        // 46701000003.
        assertEquals("MSISDN:", text(nine, ViewIds.notificationRowIMSIorMSISDNlabel));
        assertEquals("46701000003", text(nine, ViewIds.notificationRowIMSIorMSISDN));
        assertFalse(text(nine, ViewIds.notificationRowTimeStamp).isEmpty());
        ViewGroup table = (ViewGroup) nine.getParent();
        // The row just above alarm 9 is its age header, whose text is the relative time of ten
        // days back at 10:00 UTC.
        View header = table.getChildAt(table.indexOfChild(nine) - 1);
        assertEquals("ago", header.getTag());
        assertEquals(DateUtilities.formatTimeAgo(list, daysAgo(10, 10, 0), System.currentTimeMillis()), text(header, ViewIds.notificationsRowAgoText));
        // Child 0 of a row is its icon: an action icon for alarm 9 and an alert icon for alarm 4.
        assertEquals(DrawableIds.icon_action_card, drawableOf(((ViewGroup) nine).getChildAt(0)));
        assertEquals(DrawableIds.icon_alert_card, drawableOf(((ViewGroup) row(list, "4")).getChildAt(0)));

        sortBy(list, 1);
        // Choice 1 orders by description, here falling from "SIM…" through "Roaming…" to "Daily
        // GPRS…".
        assertEquals(List.of("SIM left its home network", "SIM left its home network", "Roaming SMS per timeframe above limit",
                "Daily SMS count above threshold", "Daily GPRS volume above threshold", "Daily GPRS volume above threshold"),
                column(list, ViewIds.notificationRowDescription));
        // Exactly six children means this order adds no age headers, only the six alarm rows.
        assertEquals(6, ((ViewGroup) list.findViewById(ViewIds.notificationsTableLayout)).getChildCount());

        UserInfo.setIdentityImsi(true);
        // Choice 2 orders by identity in rising order. Since IMSI display is turned on first, the
        // rebuilt rows show IMSIs and the label turns to "IMSI:".
        sortBy(list, 2);
        assertEquals(List.of("240011000000001", "240011000000001", "240011000000002", "240011000000003", "240011000000004",
                "240011000000101"), column(list, ViewIds.notificationRowIMSIorMSISDN));
        assertEquals("IMSI:", text(row(list, "9"), ViewIds.notificationRowIMSIorMSISDNlabel));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longPressThenClearClearsTheAlarmOnTheServer() throws Exception {
        fetchAlarms(context);
        ActivityController<DCM_NotificationsActivity> controller = openList();
        Activity list = controller.get();
        // A tap on the table leaves the selection without clearing.
        row(list, "9").performLongClick();
        // While one row is selected, the other rows stop taking taps.
        assertFalse(row(list, "4").isClickable());
        list.findViewById(ViewIds.notificationsTableLayout).performClick();
        // The selection is left by removing row 9's clear button, and the other rows take taps
        // again.
        assertEquals(0, ((ViewGroup) row(list, "9").findViewById(ViewIds.notificationsClearButton)).getChildCount());
        assertTrue(row(list, "4").isClickable());

        row(list, "9").performLongClick();
        // The long description gives way: the whole button shows on the 320 dp wide screen.
        TestHost.idleMainLooper();
        ViewGroup clear = (ViewGroup) row(list, "9").findViewById(ViewIds.notificationsClearButton);
        // The button's right edge, taken as the container's left plus the button's right, must fit
        // inside the row.
        assertTrue(clear.getLeft() + clear.getChildAt(0).getRight() <= row(list, "9").getWidth());
        // The click sends the clear request, and running the services removes row 9 from the list.
        clear.getChildAt(0).performClick();
        TestHost.runStartedServices(5);
        assertEquals(List.of("4", "3", "2", "5", "1"), column(list, 0));
        // Fetched again, the alarm stays away: the server no longer has it.
        shadowOf(list).clickMenuItem(ViewIds.refreshItem);
        TestHost.runStartedServices(5);
        assertEquals(List.of("4", "3", "2", "5", "1"), column(list, 0));
    }

    @Test
    public void detailsShowOneAlarmOpenItsSubscriptionAndClearInTwoTaps() throws Exception {
        fetchAlarms(context);
        ActivityController<DCM_NotificationsActivity> listController = openList();
        Activity list = listController.get();
        // Tapping row 3 opens its details. The list is paused, as it would be when covered, so
        // that resuming it later refreshes it.
        row(list, "3").performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        listController.pause();
        ActivityController<DCM_NotificationDetailsActivity> controller =
                Robolectric.buildActivity(DCM_NotificationDetailsActivity.class, open).setup();
        Activity details = controller.get();
        View screen = details.findViewById(ViewIds.nDetailsView);
        // Alarm 3 is an action on the home-network trigger, for IMSI 240011000000001 with MSISDN
        // 46701000001.
        assertEquals(context.getString(ResourceIds.actionText), text(screen, ViewIds.nDetailsAlertActionText));
        assertEquals(DrawableIds.icon_action_card, drawableOf(details.findViewById(ViewIds.ndetailsIcon)));
        assertEquals("SIM left its home network", text(screen, ViewIds.notificaionDetailsTriggerDescription));
        assertEquals("240011000000001", text(screen, ViewIds.notificaionDetailsIMSI));
        assertEquals("46701000001", text(screen, ViewIds.notificaionDetailsMSISDN));
        assertEquals("0", text(screen, ViewIds.notificaionDetailsThreshold));
        assertFalse(text(screen, ViewIds.notificaionDetailsTimestamp).isEmpty());

        details.findViewById(ViewIds.viewSubscriptionDetailsButton).performClick();
        Intent subscription = shadowOf(details).getNextStartedActivity();
        assertEquals(DCM_SubscriptionDetailsActivity.class.getName(), subscription.getComponent().getClassName());
        // The subscription screen receives the alarm's IMSI under "imsi".
        assertEquals("240011000000001", subscription.getStringExtra("imsi"));

        // The first tap asks to confirm, a tap beside it takes that back; two taps clear.
        View clear = details.findViewById(ViewIds.clearNotificationButton);
        clear.performClick();
        assertEquals(context.getString(ResourceIds.btnClearConfirm), text(screen, ViewIds.clearNotificationButton));
        details.findViewById(ViewIds.nDetailsView).performClick();
        assertEquals(context.getString(ResourceIds.btnClearNotification), text(screen, ViewIds.clearNotificationButton));
        // Neither the first tap nor taking it back sent a request, so no service ran.
        assertEquals(0, TestHost.runStartedServices(5));
        clear.performClick();
        clear.performClick();
        // Two taps in a row send exactly one clear request, and the details screen closes.
        assertEquals(1, TestHost.runStartedServices(5));
        assertTrue(details.isFinishing());
        controller.pause();

        listController.resume();
        // On resume the list drops the cleared alarm 3 and keeps the age order of the rest.
        assertEquals(List.of("4", "2", "5", "1", "9"), column(list, 0));
    }

    @Test
    public void clearingAnAlarmTheServerNoLongerHasShowsTheError() throws Exception {
        fetchAlarms(context);
        server.stop();
        // Restarting the server without ALARM_9 leaves the already fetched alarm 9 unknown to it.
        server = TestServer.start();
        Activity list = openList().get();
        row(list, "9").performLongClick();
        ((ViewGroup) row(list, "9").findViewById(ViewIds.notificationsClearButton)).getChildAt(0).performClick();
        TestHost.runStartedServices(5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(ResourceIds.clearAlarmsError), text(dialog.getWindow().getDecorView(), ViewIds.errorTitle));
        // The dialog shows the clear-error title and the server's message, and row 9 stays in the
        // list.
        assertEquals("Unknown alarm id: 9", text(dialog.getWindow().getDecorView(), ViewIds.errorMessage));
        assertNotNull(row(list, "9"));
    }
}
