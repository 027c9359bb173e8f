/*
 * Builds bar and line charts through a ChartFactory whose two hooks are overridden to append a
 * line to a shared list, then draws them off screen and sends touch gestures at them. setUp makes
 * a fresh activity and factory before each test, and JUnit makes a new test instance per test, so
 * the list starts empty every time. The draw helper fixes every chart at 600 by 200 pixels, which
 * is what lets the tests work out from the axis range which pixel a point lands on. NATIVE
 * graphics mode makes Robolectric really rasterise the view, so pixel colours can be asserted.
 */
package com.ericsson.dcp.manager_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.GraphicalView;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.tools.ZoomEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartFactoryTest {

    private Activity activity;
    /**
     * The tests compare this list's toString with the expected calls, so both the entries and
     * their order count.
     */
    private final List<String> calls = new ArrayList<String>();
    private ChartFactory factory;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        factory = new ChartFactory(activity) {
            @Override
            public void onChartPanned(GraphicalView graph, XYMultipleSeriesRenderer renderer) {
                // Records where the X axis starts after a pan, such as "panned -8.0", so a test
                // can check how far the view moved.
                calls.add("panned " + renderer.getXAxisMin());
            }

            @Override
            public void onChartInteraction(GraphicalView graph, XYMultipleSeriesRenderer renderer, ZoomEvent e) {
                // Records the width of the visible X range after a pinch; 3.0 means three days are
                // shown.
                calls.add("interaction " + (renderer.getXAxisMax() - renderer.getXAxisMin()));
            }
        };
    }

    /**
     * Exact measure specs and a layout at 0,0 give the view its 600x200 size before drawing;
     * without them it would draw into a zero-sized area and leave the bitmap blank.
     */
    private static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 200);
        Bitmap bitmap = Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void barAndLineChartsHoldAndDrawTheirPoints() {
        // seven days back, the way the traffic screens hand their volumes over
        GraphicalView bars = factory.createBarChart(new int[] { -6, -5, -4, -3, -2, -1 },
                new int[] { 0, 0, 0, 0, 10, 20 }, false);
        // Six X values give six points in the first series; index 5 is day -1, whose value is 20.
        assertEquals(6, bars.dataset.series.get(0).points.size());
        assertEquals(20.0, bars.dataset.series.get(0).points.get(5)[1], 0);
        Bitmap bitmap = draw(bars);
        int green = activity.getResources().getColor(ColorIds.brightGreen);
        // X runs from -6.5 to -0.5: day -1 is at 11/12 of the width, day -2 (half height) at 9/12
        assertEquals(green, bitmap.getPixel(550, 20));
        // x 450 is 9/12 of 600, over day -2, whose half-height bar reaches below mid-height, so y
        // 150 is green and y 50 above it is not.
        assertEquals(green, bitmap.getPixel(450, 150));
        assertNotEquals(green, bitmap.getPixel(450, 50));
        // x 50 is over day -6, whose value is 0, so nothing green is drawn there.
        assertNotEquals(green, bitmap.getPixel(50, 150));

        GraphicalView line = factory.createLineChart(new int[] { -7, -4, -1 }, new int[] { 0, 10, 20 }, false);
        // Element 0 of a point is its X value, so point 1 holds day -4.
        assertEquals(-4.0, line.dataset.series.get(0).points.get(1)[0], 0);
        // X runs from -7 to -1: the middle point sits in the middle of the view
        assertEquals(activity.getResources().getColor(ColorIds.brightBlue), draw(line).getPixel(300, 100));
        // Neither creating nor drawing a chart calls either hook.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void panAndZoomReachTheFactoryHooks() {
        // Unlike the false given in the first test, true is passed here, and the gestures below do
        // reach the hooks; drawing first lays the chart out at 600x200 so the touch coordinates
        // fall inside it.
        GraphicalView chart = factory.createLineChart(new int[] { -30, -15, 0 }, new int[] { 1, 2, 3 }, true);
        draw(chart);
        long t = 0;
        // The expected -8.0 means the window starts at -7 and spans six days, so 600 pixels hold
        // 100 pixels a day and this 100-pixel drag to the right moves the start back by one day.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 400, 100, 0));
        // a drag of a sixth of the width to the right shows one day earlier
        assertEquals("[panned -8.0]", calls.toString());

        // A new PointerProperties has id 0, so only the second pointer needs its id set.
        MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
        at[0].x = 250;
        at[1].x = 350;
        // The pointer index 1, shifted into the action bits, marks the second finger going down;
        // the two fingers start 100 pixels apart, centred on x 300.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // The fingers move to 200 and 400, twice as far apart about the same centre.
        at[0].x = 200;
        at[1].x = 400;
        // The two-finger move adds only the interaction entry and no new pan entry.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // spreading the fingers to twice their distance halves the six days shown
        assertEquals("[panned -8.0, interaction 3.0]", calls.toString());
    }
}
