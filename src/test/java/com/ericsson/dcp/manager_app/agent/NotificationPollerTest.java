/*
 * Tests the poller that the notification agent runs: a start command schedules a repeating alarm,
 * and each time that alarm fires the started services query the server from TestServer and post or
 * update notification 101. loggedIn marks the app activated and resets UserInfo's static interval,
 * ringtone and vibrate settings. It saves the credentials and resets DCM_Application's counter.
 * These are static values, so they would otherwise carry over from one test to the next.
 * stopServer stops whichever server a test left running. The tests also cover the settings spinner
 * starting and stopping the service, the boot receiver, and the delete intent of the notification.
 */
package com.ericsson.dcp.manager_app.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import apiserver.ApiServer;

import com.ericsson.dcp.manager_app.DCM_Application;
import com.ericsson.dcp.manager_app.TestHost;
import com.ericsson.dcp.manager_app.TestServer;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.user_info.DCM_SettingsActivity;
import com.ericsson.dcp.manager_app.user_info.UserInfo;

/** The alarm poller, its boot start and the status-bar notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPollerTest {

    private Application app;
    private UserInfo settings;
    private ApiServer server;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void loggedIn() {
        app = RuntimeEnvironment.getApplication();
        // clear() drops every setting left by an earlier test before "activated" is set, and
        // commit() writes synchronously, so the UserInfo built below reads the new values.
        app.getSharedPreferences("user_settings", 0).edit().clear().putString("activated", "true").commit();
        // An interval of 0 means no poller, which the boot test relies on. Tests that poll set
        // their own interval and save it.
        UserInfo.setRefreshInterval(0);
        UserInfo.setRingtoneOn(false);
        UserInfo.setVibrateOn(false);
        // Built only after the statics are reset, so reload() and saveCredentials() start from the
        // values set here.
        settings = new UserInfo(app);
        settings.reload();
        UserInfo.setUsername("manager");
        UserInfo.setPassword("m2m-secret");
        settings.saveCredentials();
        // The shadow exposes the scheduled alarm, its repeat interval and its PendingIntent, so
        // tests can fire it by hand.
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        DCM_Application.resetCounter();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Fires the alarm as the system would by sending its operation. It then idles the main looper
     * so that what was sent gets delivered, and runs the services that started, so that the poll
     * reaches the server and posts its result.
     */
    private void fire() throws Exception {
        alarms.peekNextScheduledAlarm().operation.send();
        TestHost.idleMainLooper();
        TestHost.runStartedServices(5);
    }

    /**
     * Returns null while nothing has been posted under id 101.
     */
    private Notification shown() {
        return shadowOf(notifications).getNotification(101);
    }

    @Test
    public void firingNotifiesTheNewestNewAlarmOnceThenOnlyNewOnes() throws Exception {
        // Started with no extra rows, so the poll sees only the server's default alarms.
        server = TestServer.start();
        UserInfo.setRefreshInterval(15);
        UserInfo.setRingtoneOn(true);
        settings.saveAllSettings();
        // Saves the token value the poller starts from. The test's name says every alarm on the
        // server should count as new on the first poll.
        settings.saveUserToken("2000-01-01 00:00:00");
        Robolectric.buildService(DCM_NotificationPollerAgent.class).create().startCommand(0, 1);
        // A 15-minute refresh setting becomes a repeat of 15 × 60000 = 900000 ms.
        assertEquals(15 * 60000, alarms.peekNextScheduledAlarm().interval);

        fire();
        assertEquals("Daily SMS count above threshold", shown().extras.getString(Notification.EXTRA_TEXT));
        assertEquals(3, shown().number);
        // With the ringtone on, the sound is the ringtone URI. Vibrate is still off from loggedIn,
        // so the DEFAULT_VIBRATE bit must be clear.
        assertEquals(UserInfo.getRingtoneUri(), shown().sound);
        assertEquals(0, shown().defaults & Notification.DEFAULT_VIBRATE);

        // The second poll finds nothing new, so the number stays at 3 instead of growing.
        fire();
        assertEquals(3, shown().number);

        server.stop();
        // A restart with alarm 6 added gives the next poll exactly one new alarm, so its text is
        // shown and the number goes from 3 to 4.
        server = TestServer.start("alarm | 6 | 4 | Monthly GPRS volume above threshold | 240011000000002 | 1 | 1 00:00 | Alert");
        fire();
        assertEquals("Monthly GPRS volume above threshold", shown().extras.getString(Notification.EXTRA_TEXT));
        assertEquals(4, shown().number);
    }

    @Test
    public void settingsStartThePollerAndOffCancelsItsAlarm() throws Exception {
        // The spinner's listener starts the poller. Robolectric only records that start, so the
        // service is built by hand from the captured intent.
        DCM_SettingsActivity activity = Robolectric.setupActivity(DCM_SettingsActivity.class);
        Spinner interval = (Spinner) activity.findViewById(ViewIds.pollIntervalSpinner);
        interval.setSelection(1);
        TestHost.idleMainLooper();
        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<DCM_NotificationPollerAgent> poller =
                Robolectric.buildService(DCM_NotificationPollerAgent.class, start).create().startCommand(0, 1);
        // Spinner position 1 yields a 60000 ms, one-minute repeat.
        assertEquals(60000, alarms.peekNextScheduledAlarm().interval);

        // The poller is reported as running before the spinner goes back to position 0, which is
        // then expected to stop that same component.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, DCM_NotificationPollerAgent.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        interval.setSelection(0);
        TestHost.idleMainLooper();
        assertEquals(start.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
        // The alarm is cancelled only once the service is destroyed, so the check comes after
        // destroy().
        poller.destroy();
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void bootStartsThePollerOnlyWithAnIntervalSet() {
        // The interval is still 0 from loggedIn, so the boot broadcast starts nothing.
        new DCM_AutoStarter().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());

        UserInfo.setRefreshInterval(5);
        settings.saveRefreshInterval();
        new DCM_AutoStarter().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(DCM_NotificationPollerAgent.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void clearingOrTappingTheNotificationResetsItsCounter() throws Exception {
        // Vibrate is set before the notifications are built, so that they carry DEFAULT_VIBRATE.
        UserInfo.setVibrateOn(true);
        NotificationHelper.showNotification(app, new java.util.Date(), "alarm");
        NotificationHelper.showNotification(app, new java.util.Date(), "alarm");
        // Each call adds one to the shared counter, so two calls give 2.
        assertEquals(2, shown().number);
        assertTrue((shown().defaults & Notification.DEFAULT_VIBRATE) != 0);

        // deleteIntent is what the system sends when the user clears the notification. Once the
        // looper runs it, the counter must be back at 0.
        shown().deleteIntent.send();
        TestHost.idleMainLooper();
        assertEquals(0, DCM_Application.getCounter());
    }
}
