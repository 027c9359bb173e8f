/*
 * Keeps process-wide state for the card carousel: five-slot arrays of card views and card
 * snapshots, the application context and a simple counter. onCreate allocates the arrays and
 * reloads user info before any activity uses them. onTerminate clears them again.
 */
package com.ericsson.dcp.manager_app;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.ericsson.dcp.manager_app.user_info.UserInfo;

public class DCM_Application extends Application {
	public static boolean powerOfTwoTextures = true;

	/**
	 * DCM_Gl_View writes this on pause and reads it back on resume, so the carousel position
	 * survives the GL view being paused.
	 */
	public static float cardScrollOffset;

	public static ViewSnapshot[] cards;
	public static View[] views;

	private static Context appContext;

	private static int counter = 0;

    public static void resetCounter() {
        counter = 0;
    }

	public static void incrementCounter(){
		counter++;
	}

	public static int getCounter() {
		return counter;
	}

    public static Context getAppContext() {
        return appContext;
    }

	public void onCreate() {
        super.onCreate();
		views = new View[5];
		cards = new ViewSnapshot[5];
		cardScrollOffset = 0.0f;
        appContext = getApplicationContext();
        new UserInfo(this).reload();
	}

	public void onTerminate() {
		views = null;
		cards = null;
        appContext = null;
		super.onTerminate();
	}
}
