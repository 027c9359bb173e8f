/*
 * Tests the subscription details screen and the status history against a TestServer holding one
 * SIM, its session and two traffic rows from the day before. open builds the screen with an "imsi"
 * extra and runs the started services, so the server's answers are shown before any check. setUp
 * marks the app activated, sets credentials and selects IMSI identity. The tests cover the fields
 * and foldable sections, deactivation through a two-tap confirm and its history entry, the
 * history's 30-day limit and grouping, cancelling the confirm, and the error dialogs for an
 * unknown IMSI.
 */
package com.ericsson.dcp.manager_app.subscription_details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ericsson.dcp.manager_app.DatabaseManager;
import com.ericsson.dcp.manager_app.DateUtilities;
import com.ericsson.dcp.manager_app.ResourceIds;
import com.ericsson.dcp.manager_app.TestHost;
import com.ericsson.dcp.manager_app.TestServer;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.user_info.UserInfo;

import java.util.Date;

import org.achartengine.GraphicalView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionDetailsTest {

    /**
     * Matches the "sim" row seeded in setUp. The deactivation test instead uses 240011000000002
     * from the server's own data.
     */
    private static final String IMSI = "240019900000001";
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // behind the activation, with the credentials of a login
        RuntimeEnvironment.getApplication().getSharedPreferences("user_settings", Context.MODE_PRIVATE).edit()
                .putString("activated", "true").commit();
        UserInfo.setUsername("manager");
        UserInfo.setPassword("m2m-secret");
        UserInfo.setIdentityImsi(true);
        // The session reports country 262, operator 02, PDP context inactive and IP 10.9.9.9.
        // Traffic on day -1 is 3145728 bytes with 4 SMS MO and 1024 bytes with 2 SMS MT.
        server = TestServer.start(
                "sim | 1001 | " + IMSI + " | 46709900001 | 89460199000000000011 | Test meter | Europe | a.apn, b.apn | gprs smsMt | Active",
                "session | " + IMSI + " | 262 | 02 | false | -1 06:10 | 10.9.9.9",
                "traffic | " + IMSI + " | -1 10:00 | Germany | 3145728 | 4 | MO",
                "traffic | " + IMSI + " | -1 11:00 | Germany | 1024 | 2 | MT");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ActivityController<DCM_SubscriptionDetailsActivity> open(String imsi) throws Exception {
        ActivityController<DCM_SubscriptionDetailsActivity> details = Robolectric
                .buildActivity(DCM_SubscriptionDetailsActivity.class, new Intent().putExtra("imsi", imsi)).setup();
        TestHost.runStartedServices(5);
        return details;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Button actionButton(Activity activity) {
        // The button is child 0 of its container, which is emptied while a request is pending.
        return (Button) ((ViewGroup) activity.findViewById(ViewIds.actionButton)).getChildAt(0);
    }

    @Test
    public void showsTheSimAsTheServerHoldsItAndFolds() throws Exception {
        DCM_SubscriptionDetailsActivity details = open(IMSI).get();
        assertEquals(IMSI, text(details, ViewIds.idHeading));
        assertEquals("Test meter|240019900000001|89460199000000000011|46709900001|Active",
                text(details, ViewIds.customerLabel) + "|" + text(details, ViewIds.imsi) + "|" + text(details, ViewIds.icc)
                        + "|" + text(details, ViewIds.msisdn) + "|" + text(details, ViewIds.status));
        // The session's "false" is shown as Inactive.
        assertEquals("262|02|Europe|GPRS|SMS MT|a.apn|b.apn|10.9.9.9|Inactive",
                text(details, ViewIds.country) + "|" + text(details, ViewIds.operator) + "|"
                        + text(details, ViewIds.roamingProfile) + "|" + text(details, ViewIds.services) + "|"
                        + text(details, ViewIds.apn) + "|" + text(details, ViewIds.ipAddress) + "|"
                        + text(details, ViewIds.pdpContextActive));
        // The MT row's 1024 bytes count as received, and the MO row's 3145728 bytes count as
        // transmitted, shown as 3145728 / 1024 = 3072 Kilobytes.
        assertEquals("1024 Bytes|3072 Kilobytes|4 Messages|2 Messages", text(details, ViewIds.receivedData) + "|"
                + text(details, ViewIds.transmittedData) + "|" + text(details, ViewIds.smsMo) + "|" + text(details, ViewIds.smsMt));
        assertTrue(text(details, ViewIds.lastSmsMt).length() > 0);
        assertEquals("Deactivate", actionButton(details).getText().toString());
        // the two bars: GPRS bytes and SMS count, each a chart that holds its total
        GraphicalView gprs = (GraphicalView) ((ViewGroup) details.findViewById(ViewIds.gprsVolumeChart)).getChildAt(0);
        GraphicalView sms = (GraphicalView) ((ViewGroup) details.findViewById(ViewIds.smsVolumeChart)).getChildAt(0);
        // Point 1 holds the totals: 3145728 + 1024 = 3146752 bytes and 4 + 2 = 6 SMS.
        assertEquals(3146752.0, gprs.dataset.series.get(0).points.get(1)[1], 0);
        assertEquals(6.0, sms.dataset.series.get(0).points.get(1)[1], 0);
        // 3146752 / 1024 = 3073 kB.
        assertEquals("3073 kB|6 ", text(details, ViewIds.gprsVolume) + "|" + text(details, ViewIds.smsVolume));

        ViewGroup info = (ViewGroup) details.findViewById(ViewIds.subscriptionInformation);
        details.findViewById(ViewIds.subscriptionInfoButton).performClick();
        // The information section starts unfolded. The first click empties it and the second puts
        // its single child back.
        assertEquals(0, info.getChildCount());
        details.findViewById(ViewIds.subscriptionInfoButton).performClick();
        assertEquals(1, info.getChildCount());
        ViewGroup more = (ViewGroup) details.findViewById(ViewIds.subscriptionDetails);
        details.findViewById(ViewIds.subscriptionDetailsButton).performClick();
        assertEquals(0, more.getChildCount());
    }

    @Test
    public void deactivationReachesTheServerAndTheHistoryWhichOpensAndClears() throws Exception {
        DCM_SubscriptionDetailsActivity details = open("240011000000002").get();
        // The first click only relabels the button to ask for confirmation. The second sends the
        // request and empties the container until the answer arrives.
        actionButton(details).performClick();
        assertEquals("Confirm deactivation", actionButton(details).getText().toString());
        actionButton(details).performClick();
        assertEquals(0, ((ViewGroup) details.findViewById(ViewIds.actionButton)).getChildCount());
        TestHost.runStartedServices(5);
        // the screen shows the state that the server now holds
        assertEquals("Deactivated", text(details, ViewIds.status));
        assertEquals("Activate", actionButton(details).getText().toString());

        // from the details of another SIM, the history lists the change and opens that SIM
        ActivityController<DCM_SubscriptionDetailsActivity> controller = open(IMSI);
        details = controller.get();
        shadowOf(details).clickMenuItem(ViewIds.historyItem);
        // The history is opened for a result, and its intent is kept to pair with the result
        // later. The details screen is paused while the history covers it.
        Intent asked = shadowOf(details).getNextStartedActivityForResult().intent;
        controller.pause();
        DCM_StatusHistoryActivity history = Robolectric.buildActivity(DCM_StatusHistoryActivity.class, asked).setup().get();
        ViewGroup groups = (ViewGroup) history.findViewById(ViewIds.agoRowLayout);
        // One group, since the only change so far is today's deactivation.
        assertEquals(1, groups.getChildCount());
        assertEquals("Deactivated 240011000000002", text(history, ViewIds.entryRowDescription) + " "
                + text(history, ViewIds.entryRowId));
        ((ViewGroup) history.findViewById(ViewIds.entryRowLayout)).getChildAt(0).performClick();
        assertTrue(history.isFinishing());
        shadowOf(details).receiveResult(asked, Activity.RESULT_OK, shadowOf(history).getResultIntent());
        controller.resume();
        TestHost.runStartedServices(5);
        assertEquals("240011000000002", text(details, ViewIds.idHeading));
        assertEquals("Deactivated", text(details, ViewIds.status));

        // The clear menu item empties the history at once.
        shadowOf(history).clickMenuItem(ViewIds.clearItem);
        assertEquals(0, groups.getChildCount());
    }

    @Test
    public void historyKeepsThirtyDaysAndFoldsAllButTheNewestGroup() throws Exception {
        DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
        db.openWritable();
        // day is 86400000 ms. Three activations are stored at 0, 2 and 40 days back, in the format
        // createSimpleFormat(true) gives.
        long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
        for (long daysAgo : new long[] { 0, 2, 40 })
            db.insertStatusChange(IMSI, "46709900001", "Activate",
                    DateUtilities.createSimpleFormat(true).format(new Date(now - daysAgo * day)));
        db.close();
        DCM_StatusHistoryActivity history = Robolectric.buildActivity(DCM_StatusHistoryActivity.class).setup().get();
        ViewGroup groups = (ViewGroup) history.findViewById(ViewIds.agoRowLayout);
        // The 40-day entry falls outside the 30 days, and today and two days ago form two age
        // groups.
        assertEquals(2, groups.getChildCount());
        ViewGroup older = (ViewGroup) groups.getChildAt(1).findViewById(ViewIds.entryRowLayout);
        assertEquals(1, ((ViewGroup) groups.getChildAt(0).findViewById(ViewIds.entryRowLayout)).getChildCount());
        // Only the newest group starts unfolded. The older one shows its entry after its collapse
        // button is clicked.
        assertEquals(0, older.getChildCount());
        groups.getChildAt(1).findViewById(ViewIds.collapseButton).performClick();
        assertEquals(1, older.getChildCount());
        // A stored "Activate" is shown as "Activated".
        assertEquals("Activated", ((TextView) older.getChildAt(0).findViewById(ViewIds.entryRowDescription)).getText());
    }

    @Test
    public void cancellingTheConfirmationSendsNothing() throws Exception {
        DCM_SubscriptionDetailsActivity details = open(IMSI).get();
        actionButton(details).performClick();
        // A tap on the layout beside the button takes back the confirmation.
        details.findViewById(ViewIds.subscriptionDetailsLayout).performClick();
        assertEquals("Deactivate", actionButton(details).getText().toString());
        assertEquals(0, TestHost.runStartedServices(5));
    }

    @Test
    public void anUnknownImsiShowsTheErrorDialog() throws Exception {
        DCM_SubscriptionDetailsActivity details = open("240019999999999").get();
        // one for each of the two queries
        String titles = "";
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            titles += ((TextView) dialog.findViewById(ViewIds.errorTitle)).getText() + "|";
        assertEquals(details.getString(ResourceIds.querySimResourceError) + "|"
                + details.getString(ResourceIds.querySubscriptionTrafficError) + "|", titles);
        // Both queries failed, so the heading keeps its empty text.
        assertEquals("", text(details, ViewIds.idHeading));
    }
}
