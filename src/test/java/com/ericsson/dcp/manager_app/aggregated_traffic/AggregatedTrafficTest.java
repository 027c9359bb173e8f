/*
 * Fills card 0's aggregated traffic views and its two screens from a TestServer that holds two
 * SIMs and three traffic rows. setUp queues the aggregated traffic request under a signed-in
 * session and runs the started services, so the data is in place before any view is built. A bare
 * Activity serves as the host for inflating. The first test fills a card through
 * TrafficChartLoader and the full screen through DCM_AggregatedTrafficActivity. The second opens
 * the zoom screen from a chart tap, then pans and pinches its chart with hand-built touch events.
 */
package com.ericsson.dcp.manager_app.aggregated_traffic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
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

import org.achartengine.GraphicalView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/**
 * Card 0, the aggregated traffic screen and its zoom screen, filled from the stand-in server's
 * daily sums and averages of one customer's two SIMs.
 */
@RunWith(RobolectricTestRunner.class)
public class AggregatedTrafficTest {

    private ApiServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // day -3: 15 MB + 5 MB and 6000 + 2000 SMS over two SIMs; day -10: 1 MB on one SIM
        server = TestServer.start(TestCompany.SIM_A, TestCompany.SIM_B,
                "traffic | 901000000000001 | -3 10:00 | Sweden | 15728640 | 6000 | MO",
                "traffic | 901000000000002 | -3 11:00 | Norway | 5242880 | 2000 | MT",
                "traffic | 901000000000001 | -10 10:00 | Sweden | 1048576 | 100 | MO");
        // Nothing is fetched until runStartedServices drives the intent service, so setUp blocks
        // until the data has arrived.
        DCM_SOAPRequestIntentService.startRequest(TestCompany.signIn(), "com.ericsson.dcp.manager_app.aggregated_traffic");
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

    /**
     * Offsets are days from now. dateRange(-7, -1) is the week ending yesterday, formatted by
     * DateUtilities, so the expected labels do not depend on today's date.
     */
    private static String dateRange(int first, int last) {
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, first);
        to.add(Calendar.DAY_OF_MONTH, last);
        return DateUtilities.formatDateRange(from.getTime(), to.getTime());
    }

    private static GraphicalView chartIn(View root, int id) {
        // Each chart container holds its GraphicalView as child 0.
        return (GraphicalView) ((ViewGroup) root.findViewById(id)).getChildAt(0);
    }

    @Test
    public void cardAndScreenShowTheDailySumsAndAverages() {
        View card = new CardViewFactory(host).inflateCard(LayoutIds.card_aggregated_traffic);
        new TrafficChartLoader(host).loadCharts(card);
        // Day -3 lies inside the -7..-1 week and day -10 lies outside it, so only day -3 counts
        // here.
        assertEquals(dateRange(-7, -1), text(card, ViewIds.gprsVolumeDate));
        // 15728640 + 5242880 = 20971520 bytes, that is 20 MB, on day -3.
        assertEquals("20 MB [Megabytes]", text(card, ViewIds.gprsVolumeMax) + " " + text(card, ViewIds.gprsVolumeMaxLabel)
                + " " + text(card, ViewIds.gprsVolumeUnit));
        // The 20 MB daily sum shared over two SIMs gives the 10 MB average.
        assertEquals("10 MB", text(card, ViewIds.gprsAverageMax) + " " + text(card, ViewIds.gprsAverageMaxLabel));
        // one point a day of the last 30 days and today, in megabytes
        GraphicalView chart = chartIn(card, ViewIds.gprsVolumeChart);
        assertEquals(31, chart.dataset.series.get(0).points.size());
        // With day -30 at index 0, index 27 is day -3, which holds the 20 MB sum in megabytes.
        assertEquals(20.0, chart.dataset.series.get(0).points.get(27)[1], 0);

        // The screen receives card number 0 in its intent, so the page it shows is placed in slot
        // 0 first.
        DCM_Application.cards[0] = new AggregatedTrafficPage(0, host);
        View screen = Robolectric.buildActivity(DCM_AggregatedTrafficActivity.class,
                new Intent().putExtra("cardNumber", 0)).setup().get().getWindow().getDecorView();
        assertEquals("20 MB 10", text(screen, ViewIds.gprsVolumeMax) + " " + text(screen, ViewIds.gprsVolumeMaxLabel)
                + " " + text(screen, ViewIds.gprsAverageMax));
        // 6000 + 2000 = 8000 SMS is shown as 8 k, and the average over two SIMs is 4000 messages.
        assertEquals("8 k [Thousand messages]", text(screen, ViewIds.smsVolumeMax) + " "
                + text(screen, ViewIds.smsVolumeMaxLabel) + " " + text(screen, ViewIds.smsVolumeUnit));
        assertEquals("4000 [Messages]", text(screen, ViewIds.smsAverageMax) + " " + text(screen, ViewIds.smsAverageUnit));
    }

    @Test
    public void aTappedChartOpensTheZoomScreenWhichPansAndZooms() {
        DCM_Application.cards[0] = new AggregatedTrafficPage(0, host);
        DCM_AggregatedTrafficActivity screen = Robolectric.buildActivity(DCM_AggregatedTrafficActivity.class,
                new Intent().putExtra("cardNumber", 0)).setup().get();
        // Tapping a chart starts an activity whose "parentId" extra names the chart that was
        // tapped.
        screen.findViewById(ViewIds.smsVolumeChart).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewIds.smsVolumeChart, opened.getIntExtra("parentId", 0));

        screen.findViewById(ViewIds.gprsVolumeChart).performClick();
        // The zoom screen is built from the intent of the GPRS tap, so it shows the GPRS series.
        View zoom = Robolectric.buildActivity(DCM_AggregatedTrafficZoomActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        assertEquals("Traffic volume GPRS", text(zoom, ViewIds.zoomedTrafficOverviewLabel) + " " + text(zoom, ViewIds.zoomedLabel));
        // Before any touch, the zoom keeps the card's week of -7..-1, with day -3's 20 MB as its
        // maximum.
        assertEquals(dateRange(-7, -1) + " 20 MB", text(zoom, ViewIds.zoomedDate) + " " + text(zoom, ViewIds.zoomedMax)
                + " " + text(zoom, ViewIds.zoomedMaxLabel));

        // a drag of 5.5 sixths of the width to the right shows the days -12.5 to -6.5
        GraphicalView chart = chartIn(zoom, ViewIds.zoomedTrafficOverviewChart);
        float width = chart.getWidth();
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        // After the pan only day -10 is in view, so the maximum falls to its 1048576 bytes, shown
        // as 1024 kB.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, width * 5.5f / 6, 10, 0));
        assertEquals(dateRange(-12, -7) + " 1024 kB", text(zoom, ViewIds.zoomedDate) + " " + text(zoom, ViewIds.zoomedMax)
                + " " + text(zoom, ViewIds.zoomedMaxLabel));

        // spreading two fingers to one and a half times their distance shows the days -11.5 to -7.5
        MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
        // A second pointer with id 1 is placed at x 100 and the first at x 0. The pointer-down
        // action carries index 1 shifted by ACTION_POINTER_INDEX_SHIFT.
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
        at[1].x = 100;
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // Moving pointer 1 to x 150 makes the spread 150, which is 1.5 times the 100 it started
        // at.
        at[1].x = 150;
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // The narrower window still holds day -10, so the maximum stays at 1024 kB.
        assertEquals(dateRange(-11, -8) + " 1024 kB", text(zoom, ViewIds.zoomedDate) + " " + text(zoom, ViewIds.zoomedMax)
                + " " + text(zoom, ViewIds.zoomedMaxLabel));
    }
}
