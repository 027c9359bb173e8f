package com.ericsson.dcp.manager_app;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Method;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Does the part of the Android host that Robolectric leaves to the test: runs each service that
 * the app started (an IntentService's work runs at once, on the calling thread) and then delivers
 * what the main looper holds, such as the broadcasts that the service sent.
 */
public final class TestHost {

    private TestHost() {
    }

    /** Runs the started services, at most {@code limit} of them, and returns how many ran. */
    public static int runStartedServices(int limit) throws Exception {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        int count = 0;
        Intent intent;
        while (count < limit && (intent = application.getNextStartedService()) != null) {
            Class<? extends Service> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Service service = Robolectric.buildService(type, intent).create().get();
            if (service instanceof IntentService) {
                Method work = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                work.setAccessible(true);
                work.invoke(service, intent);
            } else {
                service.onStartCommand(intent, 0, count + 1);
            }
            count++;
            idleMainLooper();
        }
        idleMainLooper();
        return count;
    }

    public static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
