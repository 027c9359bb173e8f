package com.ericsson.dcp.manager_app;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import org.robolectric.util.ReflectionHelpers;

/**
 * Does the host's part for the carousel that Robolectric leaves undone. A GLSurfaceView gets no
 * surface here, so its GL thread would never draw: this stops that thread, then runs the events
 * that the view queued and draws the renderer's frames on the calling thread, handing it GL.
 */
final class CarouselHost {

    /** Stand-in for the GL11 context of a device: it names textures and draws nothing. */
    static final GL11 GL = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(),
            new Class<?>[] { GL11.class }, new InvocationHandler() {
                private int textures = 0;

                @Override
                public Object invoke(Object gl, Method method, Object[] args) {
                    String name = method.getName();
                    if (name.equals("glGenTextures")) {
                        int[] names = (int[]) args[1];
                        for (int i = 0; i < (Integer) args[0]; i++) {
                            names[(Integer) args[2] + i] = ++textures;
                        }
                    } else if (name.equals("glIsTexture")) {
                        return (Integer) args[0] > 0 && (Integer) args[0] <= textures;
                    } else if (name.equals("glGetString")) {
                        return "";
                    } else if (method.getReturnType() == int.class) {
                        return 0;
                    } else if (method.getReturnType() == boolean.class) {
                        return false;
                    }
                    return null;
                }
            });

    private CarouselHost() {
    }

    /** Stops the view's GL thread and creates the surface at the view's size. */
    static void start(DCM_Gl_View view) {
        ReflectionHelpers.callInstanceMethod(glThread(view), "requestExitAndWait");
        view.renderer.onSurfaceCreated(GL, null);
        view.renderer.onSurfaceChanged(GL, view.width, view.height);
    }

    /** Draws count frames, each after the events that the view queued, then delivers broadcasts. */
    static void frames(DCM_Gl_View view, int count) {
        List<Runnable> events = ReflectionHelpers.getField(glThread(view), "mEventQueue");
        for (int i = 0; i < count; i++) {
            while (!events.isEmpty()) {
                events.remove(0).run();
            }
            view.renderer.onDrawFrame(GL);
            TestHost.idleMainLooper();
        }
    }

    private static Object glThread(DCM_Gl_View view) {
        return ReflectionHelpers.getField(view, "mGLThread");
    }
}
