/*
 * Exercises the activation, login, settings and user info activities against user state kept in
 * shared preferences and in UserInfo's static fields. setUp marks the app activated, resets the
 * static refresh, sound and vibration values, reloads a fresh UserInfo and clears the session
 * flag, so each test begins activated but not signed in; the activation test undoes the activation
 * itself. The helpers type into fields, click and then idle the main looper so that posted work
 * runs, and read the title of the latest dialog. Tests that need the API start the server
 * themselves, and the After method stops it only when one was started. Several tests reset a
 * static value and reload afterwards, which proves the change was stored and not only held in
 * memory.
 */
package com.ericsson.dcp.manager_app.user_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileWriter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import apiserver.ApiServer;

import com.ericsson.dcp.manager_app.DCM_Application;
import com.ericsson.dcp.manager_app.DCM_MainActivity;
import com.ericsson.dcp.manager_app.DCM_SOAPRequestIntentService;
import com.ericsson.dcp.manager_app.DCM_TermsActivity;
import com.ericsson.dcp.manager_app.DrawableIds;
import com.ericsson.dcp.manager_app.ResourceIds;
import com.ericsson.dcp.manager_app.TestHost;
import com.ericsson.dcp.manager_app.TestServer;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.agent.DCM_NotificationPollerAgent;

/** Activation, login, settings and user info screens, from the activated state. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoScreensTest {

    private Application app;
    private UserInfo session;
    private ApiServer server;

    @Before
    public void activated() {
        app = RuntimeEnvironment.getApplication();
        // The preferences are rewritten before reload so that the new session reads the activated
        // state.
        app.getSharedPreferences("user_settings", 0).edit().clear().putString("activated", "true").commit();
        // These static settings start each test at zero and off, which the settings test relies on
        // when it checks the toggled values.
        UserInfo.setRefreshInterval(0);
        UserInfo.setRingtoneOn(false);
        UserInfo.setVibrateOn(false);
        session = new UserInfo(app);
        session.reload();
        // Without the session flag, the main activity starts the login screen, which the login
        // test expects.
        UserInfo.disableSessionFlag();
        session.loadCompanies();
    }

    @After
    public void stopServer() {
        // Only tests that need the API start the server, so the field may still be null.
        if (server != null) {
            server.stop();
        }
    }

    private static String errorTitle() {
        // Reads the title view of the most recently shown dialog; the error tests compare it to a
        // string resource.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.errorTitle)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // Idling the main looper after the click lets work posted by the listener, such as showing
        // a dialog, finish before the assertions run.
        activity.findViewById(id).performClick();
        TestHost.idleMainLooper();
    }

    @Test
    public void wrongActivationCodeShowsTheErrorAndStays() {
        // Without the activated entry the app counts as not activated, and the reload makes the
        // session see that.
        app.getSharedPreferences("user_settings", 0).edit().clear().commit();
        session.reload();
        DCM_ActivationActivity activity = Robolectric.setupActivity(DCM_ActivationActivity.class);
        type(activity, ViewIds.username, "manager");
        type(activity, ViewIds.activationCode1, "1234");
        click(activity, ViewIds.activationButton);

        // The code is rejected: the activation error dialog shows, and the activity neither
        // finishes nor marks the app activated.
        assertEquals(app.getString(ResourceIds.activationErrorTitle), errorTitle());
        assertFalse(activity.isFinishing());
        assertFalse(UserInfo.isActivated());
    }

    /**
     * Fills in both fields, sets the terms box as given and always ticks save, presses login and
     * then runs the services it started, so the caller sees the outcome of the sign-in request.
     */
    private DCM_LoginActivity login(Intent intent, String username, String password, boolean terms) throws Exception {
        DCM_LoginActivity activity = Robolectric.buildActivity(DCM_LoginActivity.class, intent).setup().get();
        type(activity, ViewIds.username, username);
        type(activity, ViewIds.password, password);
        ((CheckBox) activity.findViewById(ViewIds.termsCheckbox)).setChecked(terms);
        ((CheckBox) activity.findViewById(ViewIds.saveCheckbox)).setChecked(true);
        click(activity, ViewIds.loginButton);
        TestHost.runStartedServices(5);
        return activity;
    }

    private DCM_LoginActivity login(String username, String password, boolean terms) throws Exception {
        // Opens the login screen with a plain explicit intent instead of one started by the main
        // screen.
        return login(new Intent(app, DCM_LoginActivity.class), username, password, terms);
    }

    @Test
    public void loginWithTheRightPasswordStoresItAndReturnsToTheMainScreen() throws Exception {
        server = TestServer.start();
        DCM_MainActivity main = Robolectric.setupActivity(DCM_MainActivity.class);
        // With no session, the main screen starts the login screen for a result, and that same
        // intent drives the login.
        ShadowActivity.IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DCM_LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        DCM_LoginActivity activity = login(toLogin.intent, "manager", "m2m-secret", true);

        assertTrue(activity.isFinishing());
        assertTrue(UserInfo.isSessionFlag());
        // The login's result code goes back to the main screen, which then stays open and starts
        // more than one service.
        shadowOf(main).receiveResult(toLogin.intent, shadowOf(activity).getResultCode(), null);
        assertFalse(main.isFinishing());
        assertTrue(TestHost.runStartedServices(20) > 1);
        // The password read back after clearing and reloading shows that it was kept in storage,
        // because save was ticked.
        UserInfo.clearCredentials();
        session.reload();
        assertEquals("m2m-secret", UserInfo.getPassword());
    }

    @Test
    public void loginErrorsShowTheirDialogs() throws Exception {
        server = TestServer.start();
        String loginError = app.getString(ResourceIds.loginErrorTitle);
        // An empty password and an unticked terms box each stop the login with the general login
        // error.
        login("manager", "", true);
        assertEquals(loginError, errorTitle());
        login("manager", "m2m-secret", false);
        assertEquals(loginError, errorTitle());
        // Neither rejected attempt leaves a started service queued.
        assertTrue(shadowOf(app).getNextStartedService() == null);

        DCM_LoginActivity activity = login("manager", "wrong", true);
        assertEquals(app.getString(ResourceIds.authenticationError), errorTitle());
        // A wrong password gets the authentication error instead; the screen stays open and no
        // credentials remain.
        assertFalse(activity.isFinishing());
        assertFalse(UserInfo.hasCredentials());
    }

    @Test
    public void termsOpenFromTheLoginScreen() {
        DCM_LoginActivity activity = Robolectric.setupActivity(DCM_LoginActivity.class);
        click(activity, ViewIds.termsText);
        assertEquals(DCM_TermsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsStoreThePollIntervalSoundVibrationAndIdentity() {
        DCM_SettingsActivity activity = Robolectric.setupActivity(DCM_SettingsActivity.class);
        ((Spinner) activity.findViewById(ViewIds.pollIntervalSpinner)).setSelection(2);
        TestHost.idleMainLooper();
        // Ringtone and vibrate start off from setUp, so one click each turns them on.
        click(activity, ViewIds.ringtoneCheckbox);
        click(activity, ViewIds.vibrateCheckbox);
        click(activity, ViewIds.imsiCheckbox);

        // The changes start the notification poller agent.
        assertEquals(DCM_NotificationPollerAgent.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The statics are reset before reloading, so the values read back must come from storage.
        UserInfo.setRefreshInterval(0);
        UserInfo.setRingtoneOn(false);
        UserInfo.setIdentityImsi(false);
        session.reload();
        assertEquals(5, session.getRefreshInterval());
        assertTrue(UserInfo.getRingtoneOn() && UserInfo.getVibrateOn() && UserInfo.isImsi());
    }

    /**
     * Selects each item equal to the name, so the last match stays selected and nothing changes
     * when none matches; the looper is idled so that the selection listener runs.
     */
    private static Spinner select(Activity activity, int spinnerId, String name) {
        Spinner spinner = (Spinner) activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (name.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        TestHost.idleMainLooper();
        return spinner;
    }

    @Test
    public void settingsReadAddSelectAndDeleteCompanies() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage is marked mounted first, then the company file is written there for the
        // screen to read by name.
        FileWriter file = new FileWriter(new File(Environment.getExternalStorageDirectory(), "firms.xml"));
        file.write("<companies><company name=\"Acme\" number=\"1001\"/><company name=\"Beta\" number=\"1002\"/></companies>");
        file.close();
        DCM_SettingsActivity activity = Robolectric.setupActivity(DCM_SettingsActivity.class);
        type(activity, ViewIds.companyFile, "firms.xml");
        click(activity, ViewIds.readCompanyButton);
        type(activity, ViewIds.companyName, "Gamma");
        type(activity, ViewIds.companyNumber, "1003");
        click(activity, ViewIds.addCompanyButton);
        // The list starts with an empty entry ahead of the company names from the file and the
        // added one.
        assertEquals("[, Acme, Beta, Gamma]", UserInfo.getCompanyNames().toString());

        select(activity, ViewIds.companyNameSpinner, "Beta");
        // A first tap on delete removes nothing; only the second tap deletes the selected company.
        click(activity, ViewIds.delCompanyButton);
        assertEquals("[, Acme, Beta, Gamma]", UserInfo.getCompanyNames().toString());
        click(activity, ViewIds.delCompanyButton);
        assertEquals("[, Acme, Gamma]", UserInfo.getCompanyNames().toString());
        // Reloading companies still shows Beta gone, so the deletion was stored.
        session.loadCompanies();
        assertEquals("[, Acme, Gamma]", UserInfo.getCompanyNames().toString());

        type(activity, ViewIds.companyFile, "missing.xml");
        click(activity, ViewIds.readCompanyButton);
        // A file that does not exist brings up the company read error.
        assertEquals(app.getString(ResourceIds.readCompanyErrorTitle), errorTitle());
    }

    @Test
    public void userInfoShowsUserCompanyAndStatusChangesCompanyAndLogsOutInTwoTaps() throws Exception {
        server = TestServer.start();
        // Credentials and two companies are stored and Acme is selected before the overall status
        // request runs, so the user info screen has that status to show.
        UserInfo.setUsername("manager");
        UserInfo.setPassword("m2m-secret");
        session.saveCredentials();
        session.addCompany("Acme", "1001");
        session.addCompany("Beta", "1002");
        session.selectCompany("Acme");
        DCM_SOAPRequestIntentService.startRequest(app, "com.ericsson.dcp.manager_app.overall_status");
        TestHost.runStartedServices(5);
        // The user info card is placed at index 4, matching the activity's cardNumber extra.
        DCM_Application.cards[4] = new UserInfoLayoutView(480, Robolectric.setupActivity(Activity.class));
        DCM_UserInfoActivity activity = Robolectric.buildActivity(DCM_UserInfoActivity.class,
                new Intent(app, DCM_UserInfoActivity.class).putExtra("cardNumber", 4)).setup().get();

        assertEquals("manager", ((TextView) activity.findViewById(ViewIds.userName)).getText().toString());
        assertEquals("Acme", ((Spinner) activity.findViewById(ViewIds.companyNameSpinner)).getSelectedItem());
        // The expected icons pair one to one with the status views: ok for voice, CSD and GPRS,
        // maybe-ok for SMS.
        int[] icons = { DrawableIds.icon_status_ok, DrawableIds.icon_status_ok, DrawableIds.icon_status_maybe_ok, DrawableIds.icon_status_ok };
        int[] views = { ViewIds.voiceStatus, ViewIds.csdStatus, ViewIds.smsStatus, ViewIds.gprsStatus };
        for (int i = 0; i < 4; i++) {
            assertEquals(icons[i], shadowOf(((ImageView) activity.findViewById(views[i])).getDrawable()).getCreatedFromResId());
        }

        // The page is built again for the new company
        View page = activity.findViewById(ViewIds.userInfoLayout);
        // Selecting Beta rebuilds the page, keeps Beta selected and starts a request that carries
        // its number 1002.
        select(activity, ViewIds.companyNameSpinner, "Beta");
        assertNotSame(page, activity.findViewById(ViewIds.userInfoLayout));
        assertEquals("Beta", ((Spinner) activity.findViewById(ViewIds.companyNameSpinner)).getSelectedItem());
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals("1002", request.getStringExtra("companyNo"));

        // The first logout tap only turns the button into a confirm button.
        click(activity, ViewIds.logoutButton);
        assertEquals(app.getString(ResourceIds.btnConfirmLogout), ((Button) activity.findViewById(ViewIds.logoutButton)).getText().toString());
        // A tap elsewhere on the page drops the pending confirmation, so the next logout tap
        // counts as a first tap again and the activity stays open.
        click(activity, ViewIds.userInfoLayout);
        click(activity, ViewIds.logoutButton);
        assertFalse(activity.isFinishing());
        // Two taps in a row log out: the activity finishes, and neither the session flag nor any
        // credentials remain.
        click(activity, ViewIds.logoutButton);
        assertTrue(activity.isFinishing());
        assertFalse(UserInfo.isSessionFlag() || UserInfo.hasCredentials());
    }
}
