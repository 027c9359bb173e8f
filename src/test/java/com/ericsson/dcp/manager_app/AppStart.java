package com.ericsson.dcp.manager_app;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import apiserver.ApiServer;

/**
 * The start: runs the app in Robolectric the way the launcher does, against the stand-in API
 * server on its sample data, and saves a picture of the screen to target/start-screen.png.
 * Robolectric is the host: this runs the services that the app started, idles the main looper,
 * draws the carousel's frames (CarouselHost) and opens each activity that the screen started.
 * Not a test (surefire runs it only when asked by name):
 * mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = TestServer.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<? extends Activity> screen = null;
            while (intent != null) {
                if (screen != null) {
                    screen.pause().stop();
                }
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup();
                TestHost.runStartedServices(20);
                if (screen.get() instanceof DCM_MainActivity) {
                    DCM_Gl_View carousel = ((DCM_MainActivity) screen.get()).glView;
                    CarouselHost.start(carousel);
                    CarouselHost.frames(carousel, 2);
                }
                intent = shadowOf(screen.get()).getNextStartedActivity();
            }
            View window = screen.get().getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                    Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen of " + screen.get().getClass().getSimpleName() + " saved to "
                    + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
