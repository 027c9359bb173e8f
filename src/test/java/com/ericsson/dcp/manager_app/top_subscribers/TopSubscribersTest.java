/*
 * Drives the top subscribers card and screen against a local API server that holds traffic for two
 * SIMs, and checks rows, bars, sorting, the time range and the way to SIM details. The chart's
 * sort order and period are static settings, so setUp resets them and the identity flag before it
 * seeds the server and runs the top users request once. The card is filled through a ChartLoader,
 * while the screen finds its card in the shared cards array through the cardNumber extra. The
 * second test follows the history menu: the screen opens the status history for a result and
 * starts SIM details with the IMSI that comes back.
 */
package com.ericsson.dcp.manager_app.top_subscribers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ericsson.dcp.manager_app.CardViewFactory;
import com.ericsson.dcp.manager_app.DCM_Application;
import com.ericsson.dcp.manager_app.DCM_SOAPRequestIntentService;
import com.ericsson.dcp.manager_app.DateUtilities;
import com.ericsson.dcp.manager_app.LayoutIds;
import com.ericsson.dcp.manager_app.TestCompany;
import com.ericsson.dcp.manager_app.TestHost;
import com.ericsson.dcp.manager_app.TestServer;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.subscription_details.DCM_StatusHistoryActivity;
import com.ericsson.dcp.manager_app.subscription_details.DCM_SubscriptionDetailsActivity;
import com.ericsson.dcp.manager_app.user_info.UserInfo;

import org.achartengine.GraphicalView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.ApiServer;

/**
 * Card 2 and the top subscribers screen, filled from the stand-in server's top SIMs of one
 * customer: bars, both sort orders, a new time range, and the SIM details a row or the history
 * opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TopSubscribersTest {

    private static final String IMSI_B = "901000000000002";

    private ApiServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // true gives the GPRS order that the first assertions expect; since both settings are
        // static, an SMS order or 14-day period set by an earlier test would otherwise remain.
        TopSubscribersChart.updateSortOrder(true);
        TopSubscribersChart.setPeriodLength(30);
        // With the identity flag off, rows are labelled MSISDN and show MSISDN numbers.
        UserInfo.setIdentityImsi(false);
        // The first SIM has 15728640 bytes 3 days back and 52428800 bytes 20 days back, so its
        // 30-day total is 68157440 bytes and its 14-day total only 15728640.
        server = TestServer.start(TestCompany.SIM_A, TestCompany.SIM_B,
                "traffic | 901000000000001 | -3 10:00 | Sweden | 15728640 | 6000 | MO",
                "traffic | " + IMSI_B + " | -3 11:00 | Norway | 5242880 | 9000 | MT",
                "traffic | 901000000000001 | -20 10:00 | Finland | 52428800 | 10 | MO");
        // The top users request runs once here so that the card finds data when it is filled.
        DCM_SOAPRequestIntentService.startRequest(TestCompany.signIn(), "com.ericsson.dcp.manager_app.top_users");
        TestHost.runStartedServices(5);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first two rows as label, id, GPRS and SMS volume. */
    private static String rows(View root) {
        // Only the first row carries the id label, for example MSISDN 4690000001 65 MB 6 k.
        return text(root, ViewIds.idLabel1) + " " + text(root, ViewIds.id1) + " " + text(root, ViewIds.gprsVolume1) + " "
                + text(root, ViewIds.smsVolume1) + ", " + text(root, ViewIds.id2) + " " + text(root, ViewIds.gprsVolume2)
                + " " + text(root, ViewIds.smsVolume2);
    }

    private static String range(int days) {
        return DateUtilities.formatDateRange(DateUtilities.parseDateOnly(DateUtilities.formatDaysAgo(days, true)),
                DateUtilities.parseDateOnly(DateUtilities.formatDaysAgo(1, true)));
    }

    @Test
    public void cardAndScreenShowTheTopSimsSortedAndForANewRange() throws Exception {
        View card = new CardViewFactory(host).inflateCard(LayoutIds.card_top_subscriptions);
        new ChartLoader(host).refreshCharts(card);
        assertEquals(range(30), text(card, ViewIds.timeInterval));
        // 68157440 bytes divided by 1048576 gives 65 MB, and 6000 plus 10 SMS gives 6 k.
        assertEquals("MSISDN 4690000001 65 MB 6 k, 4690000002 5 MB 9 k", rows(card));
        // the bar of the first SIM fills its chart, whose axis ends at the largest volume
        GraphicalView bar = (GraphicalView) ((ViewGroup) card.findViewById(ViewIds.gprsVolumeChart1)).getChildAt(0);
        // The y value of the series' second point holds the first SIM's total volume.
        assertEquals(68157440.0, bar.dataset.series.get(0).points.get(1)[1], 0);
        assertEquals(68157440.0, bar.renderer.yMax, 0);

        DCM_Application.cards[2] = new TopSubscribersPage(2, host);
        DCM_TopSubscribersActivity activity = Robolectric.buildActivity(DCM_TopSubscribersActivity.class,
                new Intent().putExtra("cardNumber", 2)).setup().get();
        // The screen opens in the same GPRS order as the card.
        assertEquals("MSISDN 4690000001 65 MB 6 k, 4690000002 5 MB 9 k", rows(activity.getWindow().getDecorView()));

        activity.findViewById(ViewIds.buttonSortSms).performClick();
        // SMS order puts the second SIM first, with 9000 messages against 6010.
        assertEquals("MSISDN 4690000002 5 MB 9 k, 4690000001 65 MB 6 k", rows(activity.getWindow().getDecorView()));

        // 14 days leave out the first SIM's traffic of 20 days ago
        shadowOf(activity).clickMenuItem(ViewIds.timeRangeItem);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Exactly one request starts for the new range.
        assertEquals(1, TestHost.runStartedServices(5));
        View screen = activity.getWindow().getDecorView();
        assertEquals(range(14), text(screen, ViewIds.timeInterval));
        // The first SIM keeps only its 15728640 bytes from 3 days back, shown as 15 MB, and SMS
        // order still puts the second SIM first.
        assertEquals("MSISDN 4690000002 5 MB 9 k, 4690000001 15 MB 6 k", rows(screen));

        ((View) activity.findViewById(ViewIds.smsVolumeChart1).getParent()).performClick();
        // In this order the row holding the first SMS bar belongs to the second SIM, so the
        // details intent must carry IMSI_B.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DCM_SubscriptionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(IMSI_B, details.getStringExtra("imsi"));
    }

    /**
     * Only the history navigation is checked here; the server data from setUp is not read.
     */
    @Test
    public void anEntryPickedInTheHistoryOpensItsSim() {
        DCM_Application.cards[2] = new TopSubscribersPage(2, host);
        DCM_TopSubscribersActivity activity = Robolectric.buildActivity(DCM_TopSubscribersActivity.class,
                new Intent().putExtra("cardNumber", 2)).setup().get();
        shadowOf(activity).clickMenuItem(ViewIds.historyItem);
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(DCM_StatusHistoryActivity.class.getName(), history.getComponent().getClassName());

        // A cancelled result must start nothing, or the next started activity read below would not
        // carry IMSI_B.
        shadowOf(activity).receiveResult(history, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(history, Activity.RESULT_OK, new Intent().putExtra("imsi", IMSI_B));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DCM_SubscriptionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(IMSI_B, details.getStringExtra("imsi"));
    }
}
