/*
 * Drives the main screen from start to finish: each test writes the activated flag and the
 * credentials, starts the local API server, builds the activity, idles the main looper and starts
 * the carousel through CarouselHost, so frames can then be stepped by hand. Service work is run
 * through TestHost, taps and flings are made as down/up pairs sent straight to the carousel, and
 * the activities a tap opens are read back from Robolectric's shadow. The server is stopped after
 * each test so that the next one can bind the same port again.
 */
package com.ericsson.dcp.manager_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ericsson.dcp.manager_app.user_info.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.ApiServer;

/**
 * The main screen from the activated state with stored credentials, against the stand-in server:
 * the five cards, the carousel's taps and flings (CarouselHost draws its frames), the menu and the
 * exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DCM_MainActivityTest {

    /**
     * Kept so tests can pause, resume, destroy or recreate the screen; a test that builds a new
     * screen replaces it.
     */
    private ActivityController<DCM_MainActivity> controller;
    private DCM_MainActivity activity;
    /**
     * touch always targets this view, so it must be refreshed whenever the activity is rebuilt.
     */
    private DCM_Gl_View carousel;
    private ApiServer server;

    /** Starts the main screen from the state that a done activation and login leave. */
    @Before
    public void startActivated() throws Exception {
        // Started before the activity is built, so the requests fired at start reach a running
        // server.
        server = TestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // The flag and the credentials are written before the activity exists, so it starts in the
        // activated, logged-in state.
        app.getSharedPreferences("user_settings", 0).edit().putString("activated", "true").commit();
        UserInfo.setUsername("manager");
        UserInfo.setPassword("m2m-secret");
        new UserInfo(app).saveCredentials();
        // A second UserInfo reloads what the first saved, so the values in use are the stored
        // ones.
        new UserInfo(app).reload();
        controller = Robolectric.buildActivity(DCM_MainActivity.class).setup();
        activity = controller.get();
        carousel = activity.glView;
        // Runs the main-thread work queued during setup before the carousel's frames begin.
        TestHost.idleMainLooper();
        CarouselHost.start(carousel);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startRequestsAllDataFillsTheCardsAndRefreshRequestsAgain() throws Exception {
        // Starting the screen queues one request per card; 10 is only an upper bound, so an extra
        // request would show up as a count other than 5.
        assertEquals(5, TestHost.runStartedServices(10));
        // One frame renders the cards with the data just stored.
        CarouselHost.frames(carousel, 1);
        View[] cards = DCM_Application.views;
        assertEquals("MB", text(cards[0], ViewIds.gprsVolumeMaxLabel));
        assertEquals("Sweden", text(cards[1], ViewIds.textViewCountryName1));
        assertEquals("46701000001", text(cards[2], ViewIds.id1));
        // text puts each text view on its own line; the alarm description is expected on the
        // second line, index 1.
        assertEquals("SIM left its home network", text(cards[3], ViewIds.actionsTableLayout).split("\n")[1]);
        // Different source resources for the voice and SMS icons show that the status values were
        // applied to the card.
        assertNotEquals(icon(cards[4], ViewIds.voiceStatus), icon(cards[4], ViewIds.smsStatus));

        // Refresh queues the same five requests again.
        shadowOf(activity).clickMenuItem(ViewIds.refreshItem);
        assertEquals(5, TestHost.runStartedServices(10));
    }

    @Test
    public void tapOpensTheCentredCardAndFlingsFollowTheFinger() {
        CarouselHost.frames(carousel, 1);
        // Down and up at the same x, 100 ms apart, make a tap; 60 frames let the carousel open the
        // centred card.
        touch(200, 200, 100);
        CarouselHost.frames(carousel, 60);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ericsson.dcp.manager_app.top_subscribers.DCM_TopSubscribersActivity",
                opened.getComponent().getClassName());
        // Card 2 is the one centred when the screen starts.
        assertEquals(2, opened.getIntExtra("cardNumber", -1));

        // Back from the card: it flips back, and a fling to the right brings the left card in.
        controller.pause().resume();
        CarouselHost.frames(carousel, 60);
        // From 100 to 180 in 100 ms is a fling to the right; the test expects selectedCard 1 and
        // scrollPosition 2.0 once it settles.
        touch(100, 180, 100);
        CarouselHost.frames(carousel, 60);
        assertEquals(1, carousel.renderer.selectedCard);
        assertEquals(2.0f, carousel.renderer.scrollPosition, 0.001f);
        // A tap during a snap opens the card where the snap ends; the next snap opens none.
        touch(200, 100, 100);
        touch(200, 200, 100);
        CarouselHost.frames(carousel, 100);
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("cardNumber", -1));
        controller.pause().resume();
        CarouselHost.frames(carousel, 60);
        // After coming back, this fling right must select card 1 and open nothing, so the earlier
        // tap must not carry over to later snaps.
        touch(100, 180, 100);
        CarouselHost.frames(carousel, 100);
        assertEquals(1, carousel.renderer.selectedCard);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRecreatedScreenOpensAndFlingsFromTheCardItsCarouselCentres() {
        // Card 4 centred, then Back, Yes and a new start while the process lives.
        CarouselHost.frames(carousel, 1);
        // Each left fling moves one card on, so two flings take card 2 to card 4.
        for (int i = 0; i < 2; i++) {
            touch(200, 100, 100);
            CarouselHost.frames(carousel, 60);
        }
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The old screen is destroyed and a new one is built within the same test, and its tap
        // must open card 4, the card that was centred before.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(DCM_MainActivity.class).setup();
        assertEquals(4, tapOnTheRecreatedCarousel());
        // Pausing and resuming is what returning from the opened card looks like, so the card
        // flips back before the fling.
        controller.pause().resume();
        CarouselHost.frames(carousel, 60);
        touch(100, 180, 100);
        CarouselHost.frames(carousel, 60);
        assertEquals(3, carousel.renderer.selectedCard);

        // Card 0 centred, then a rotation.
        for (int i = 0; i < 3; i++) {
            touch(100, 180, 100);
            CarouselHost.frames(carousel, 60);
        }
        // Rebuilds the activity as a configuration change such as a rotation does.
        controller.recreate();
        assertEquals(0, tapOnTheRecreatedCarousel());
    }

    @Test
    public void menuOpensHelpAndInfoAndTheTermsScreenShowsItsText() {
        // Each menu item starts an activity; open builds and sets it up so that its layout's text
        // can be read.
        shadowOf(activity).clickMenuItem(ViewIds.helpItem);
        Activity help = open(shadowOf(activity).getNextStartedActivity());
        assertTrue(text(help.getWindow().getDecorView(), ViewIds.helpScrollView).contains("five cards"));
        shadowOf(activity).clickMenuItem(ViewIds.infoItem);
        Activity info = open(shadowOf(activity).getNextStartedActivity());
        assertTrue(text(info.getWindow().getDecorView(), ViewIds.infoScrollView).contains("Version"));
        // The terms screen is started with an explicit Intent rather than from the menu.
        Activity terms = open(new Intent(activity, DCM_TermsActivity.class));
        assertTrue(text(terms.getWindow().getDecorView(), ViewIds.termsScrollView).contains(terms.getString(ResourceIds.termsOfUse)));
    }

    @Test
    public void backAsksToExitAndYesFinishes() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(ResourceIds.exitDialog),
                shadowOf(dialog).getMessage().toString());
        // Idling delivers the work that the button press posted to the main thread before
        // isFinishing is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** Taps the centred card of the controller's new screen; returns the opened card's number. */
    private int tapOnTheRecreatedCarousel() {
        // touch and the assertions read activity and carousel, so both must point at the current
        // controller's screen.
        activity = controller.get();
        carousel = activity.glView;
        TestHost.idleMainLooper();
        CarouselHost.start(carousel);
        CarouselHost.frames(carousel, 1);
        touch(200, 200, 100);
        CarouselHost.frames(carousel, 60);
        return shadowOf(activity).getNextStartedActivity().getIntExtra("cardNumber", -1);
    }

    /** A touch from x1 to x2 at the carousel's middle height, lasting the given milliseconds. */
    private void touch(float x1, float x2, long millis) {
        // Both events share the same down time and the up event comes millis later, so the up
        // event carries how long the gesture took.
        long down = SystemClock.uptimeMillis();
        float y = carousel.height / 2;
        // Only down and up are sent, with no move events, and they go straight to onTouchEvent
        // rather than through dispatch.
        carousel.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y, 0));
        carousel.onTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x2, y, 0));
    }

    /**
     * Builds the activity class named in the intent's component, with that intent, and runs it
     * through setup; an unknown class name fails the test as an AssertionError.
     */
    private static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the text views in the view with the given id, one a line. */
    private static String text(View root, int id) {
        // trim drops the newline after the last text view; a missing id leaves the result empty.
        StringBuilder all = new StringBuilder();
        collect(root.findViewById(id), all);
        return all.toString().trim();
    }

    /**
     * Walks the tree depth first; a text view adds its text and a newline, a group recurses into
     * its children in order, and any other view, or null, adds nothing.
     */
    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    private static int icon(View root, int id) {
        // Reads, through Robolectric's shadow, the resource id the image view's drawable was
        // created from, so icons can be compared by resource.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
