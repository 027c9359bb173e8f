package com.ericsson.dcp.manager_app;

import android.app.Application;
import android.content.Context;

import com.ericsson.dcp.manager_app.user_info.UserInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * A customer of the stand-in server with two SIMs and no traffic of its own, for tests that add
 * its traffic lines and read the answers of that customer alone; the app signs in to it as a
 * done activation and login leave it.
 */
public final class TestCompany {

    public static final String SIM_A = "sim | 9001 | 901000000000001 | 4690000001 | 8946000000000000001 | Test A | Home | test.apn | gprs smsMo smsMt | Active";
    public static final String SIM_B = "sim | 9001 | 901000000000002 | 4690000002 | 8946000000000000002 | Test B | Home | test.apn | gprs smsMo smsMt | Active";

    private TestCompany() {
    }

    public static Application signIn() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("user_settings", Context.MODE_PRIVATE).edit().putString("activated", "true").commit();
        UserInfo.setUsername("manager");
        UserInfo.setPassword("m2m-secret");
        UserInfo userInfo = new UserInfo(app);
        userInfo.loadCompanies();
        userInfo.addCompany("Test fleet", "9001");
        userInfo.selectCompany("Test fleet");
        return app;
    }
}
