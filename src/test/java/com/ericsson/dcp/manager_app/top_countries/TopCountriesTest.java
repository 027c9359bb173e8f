/*
 * Drives the top countries card and detail screen against a local API server that holds four
 * countries' traffic for two SIMs, and checks the names, volumes, order and flags they show.
 * Before any view is built, setUp runs the top countries request once, so the card and the screen
 * read figures that are already fetched. The helpers flatten the card and the table into one
 * string each and assert along the way that flags are drawn, so one equality checks names, volumes
 * and order together. The sort order chosen on the screen also steers the card, and the second
 * test sets it through a system property, which is why setUp clears both properties first.
 */
package com.ericsson.dcp.manager_app.top_countries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.ApiServer;

/**
 * Card 1 and the top countries screen, filled from the stand-in server's top countries of one
 * customer: flags, both sort orders, and a new time range that is requested again.
 */
@RunWith(RobolectricTestRunner.class)
public class TopCountriesTest {

    private ApiServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Cleared before each test so that an order or period left by an earlier test in the same
        // JVM cannot change which countries the card lists.
        System.clearProperty("topCountrySortingOrder");
        System.clearProperty("topCountryPeriodLength");
        // Each line gives IMSI, day offset and time, country, GPRS bytes, SMS count and direction.
        // Finland lies 20 days back, so only the 30-day range holds it, and Palestine has 0 GPRS
        // bytes, so it shows up only in SMS order.
        server = TestServer.start(TestCompany.SIM_A, TestCompany.SIM_B,
                "traffic | 901000000000001 | -3 10:00 | Sweden | 15728640 | 6000 | MO",
                "traffic | 901000000000002 | -3 11:00 | Norway | 5242880 | 9000 | MT",
                "traffic | 901000000000001 | -20 10:00 | Finland | 52428800 | 10 | MO",
                "traffic | 901000000000002 | -2 10:00 | Palestine | 0 | 500 | MO");
        // Runs the request and its started service to completion, so the fetched figures exist
        // before the card or screen is populated.
        DCM_SOAPRequestIntentService.startRequest(TestCompany.signIn(), "com.ericsson.dcp.manager_app.top_countries");
        TestHost.runStartedServices(5);
        // A bare host activity is the context for inflating and filling the card.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Each row of the screen's table as name, GPRS and SMS volume; every row has its flag. */
    private static String table(View screen) {
        ViewGroup table = (ViewGroup) screen.findViewById(ViewIds.topCountriesTableLayout);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < table.getChildCount(); i++) {
            View row = table.getChildAt(i);
            // A row without a flag drawable fails here, before its text is read.
            assertNotNull(((ImageView) row.findViewById(ViewIds.topCountryFlag)).getDrawable());
            // Rows are joined with commas, each as name, GPRS volume and SMS volume separated by
            // spaces, for example Sweden 15 M 6 k.
            rows.append(i == 0 ? "" : ", ").append(text(row, ViewIds.topCountryRowCountryName)).append(' ')
                    .append(text(row, ViewIds.topCountryRowGPRSVolume)).append(' ').append(text(row, ViewIds.topCountryRowSMSVolume));
        }
        return rows.toString();
    }

    private String card() {
        View card = new CardViewFactory(host).inflateCard(LayoutIds.card_top_countries);
        new TopCountriesPanel(host).populate(card);
        assertEquals(View.VISIBLE, card.findViewById(ViewIds.imageView_flag1).getVisibility());
        // The first flag must be a visible bitmap 80 pixels wide, so a missing flag or a flag of
        // another size fails every card check.
        assertEquals(80, ((android.graphics.drawable.BitmapDrawable) ((ImageView) card.findViewById(ViewIds.imageView_flag1))
                .getDrawable()).getBitmap().getWidth());
        // Builds the range label followed by the three name and volume pairs, the shape that every
        // card assertion compares against.
        return text(card, ViewIds.textView_dateRange) + ": " + text(card, ViewIds.textViewCountryName1) + " "
                + text(card, ViewIds.textViewCountryVolume1) + ", " + text(card, ViewIds.textViewCountryName2) + " "
                + text(card, ViewIds.textViewCountryVolume2) + ", " + text(card, ViewIds.textViewCountryName3) + " "
                + text(card, ViewIds.textViewCountryVolume3);
    }

    private static String range(int days) {
        // The range runs from the given number of days ago up to yesterday, both cut to dates
        // only, so range(30) matches the label of the 30-day period at any time of day.
        return DateUtilities.formatDateRange(DateUtilities.parseDateOnly(DateUtilities.formatDaysAgo(days, true)),
                DateUtilities.parseDateOnly(DateUtilities.formatDaysAgo(1, true)));
    }

    @Test
    public void cardAndScreenListTheTopCountriesInEitherOrderAndForANewRange() throws Exception {
        // GPRS order is the default: 52428800 bytes shows as 52 M, 15728640 as 15 M and 5242880 as
        // 5 M, and Palestine with 0 bytes does not reach the card.
        assertEquals(range(30) + ": Finland 52 M, Sweden 15 M, Norway 5 M", card());

        // The card object goes into the shared cards array at the index the cardNumber extra
        // names, where the detail activity can find it.
        DCM_Application.cards[1] = new TopCountriesView(1, host);
        DCM_TopCountriesDetailActivity activity = Robolectric.buildActivity(DCM_TopCountriesDetailActivity.class,
                new Intent().putExtra("cardNumber", 1)).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertEquals(range(30), text(screen, ViewIds.textView_dateRange));
        // The table lists the three countries that have GPRS traffic, largest first; 6000 SMS
        // shows as 6 k and 10 stays 10.
        assertEquals("Finland 52 M 10, Sweden 15 M 6 k, Norway 5 M 9 k", table(screen));
        assertNotNull(((ImageView) screen.findViewById(ViewIds.blueArrow)).getDrawable());

        // SMS order: Palestine has no GPRS traffic, and its flag is a drawable of its own
        activity.findViewById(ViewIds.buttonSortSms).performClick();
        // The decor view is fetched again so the assertions see the screen after the re-sort.
        screen = activity.getWindow().getDecorView();
        assertEquals("Norway 5 M 9 k, Sweden 15 M 6 k, Palestine - 500, Finland 52 M 10", table(screen));
        assertNotNull(((ImageView) screen.findViewById(ViewIds.greenArrow)).getDrawable());
        // A card built after the switch follows the SMS order too, and Palestine's empty GPRS
        // volume shows as a dash.
        assertEquals(range(30) + ": Norway 5 M, Sweden 15 M, Palestine -", card());

        // 14 days leave out Finland's traffic of 20 days ago
        shadowOf(activity).clickMenuItem(ViewIds.timeRangeItem);
        // The second item of the time range dialog is the 14-day period, as the range(14) check
        // below confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Picking a range starts exactly one new request, which runs here before the screen is
        // read again.
        assertEquals(1, TestHost.runStartedServices(5));
        screen = activity.getWindow().getDecorView();
        assertEquals(range(14), text(screen, ViewIds.textView_dateRange));
        // The order stays SMS, and Finland is gone from the table.
        assertEquals("Norway 5 M 9 k, Sweden 15 M 6 k, Palestine - 500", table(screen));

        activity.findViewById(ViewIds.buttonSortGprs).performClick();
        // In GPRS order over 14 days Palestine drops out again because it has no GPRS bytes, which
        // leaves two rows.
        assertEquals("Sweden 15 M 6 k, Norway 5 M 9 k", table(activity.getWindow().getDecorView()));
    }

    /**
     * Traffic type and sort order are built with StringBuilder, so they are String instances apart
     * from any literal and match only when compared by content.
     */
    @Test
    public void aTrafficTypeAndSortOrderMadeAtRunTimeAreReadByTheirText() {
        // The SMS answer stays in the SMS table, and the GPRS order still drives the card
        assertTrue(new TopCountriesRequest(host).queryTopCountries("manager", "m2m-secret", "9001",
                new StringBuilder("SM").append('S').toString(), DateUtilities.formatDaysAgo(30, true), DateUtilities.formatNow(true), 30));
        // A GPRS order set through the property must put the card back on GPRS volumes, even
        // though the last request asked for SMS.
        System.setProperty("topCountrySortingOrder", new StringBuilder("GPR").append('S').toString());
        assertEquals(range(30) + ": Finland 52 M, Sweden 15 M, Norway 5 M", card());
    }
}
