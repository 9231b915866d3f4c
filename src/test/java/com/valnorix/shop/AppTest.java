package com.valnorix.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.request.target.ViewTarget;
import com.valnorix.shop.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base of the app's Robolectric tests. Test classes of one configuration share a class loader, so the app's server
 * setting (read once, when AppConstant loads) must be in place before any of them creates the app: each class
 * starts the host first. Robolectric makes a new MallApplication for every test, and its onCreate sets Glide's view
 * tag id, which Glide allows only before its first image request: the flag is cleared after each test.
 * Every activity a test built is taken through pause, stop and destroy after it, and its window removed, as the
 * system closes a task, and the services the app started are destroyed: late replies (EasyHttp, AjaxUtilImpl, Glide)
 * are then dropped rather than delivered into the next test, and no service hears the next test's events.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ShopServer server;

    private final List<Activity> built = new ArrayList<>();
    private final Set<Activity> started = new HashSet<>();
    private final Set<Activity> resumed = new HashSet<>();

    @BeforeClass
    public static void startHost() {
        // Must run before any test of the class creates the app, since AppConstant reads the
        // server setting only once.
        server = TestShop.server();
    }

    @Before
    public void trackActivities() {
        // Registered on each test's application, because Robolectric makes a new one per test.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle saved) { built.add(a); }
            @Override public void onActivityStarted(Activity a) { started.add(a); }
            @Override public void onActivityResumed(Activity a) { resumed.add(a); }
            @Override public void onActivityPaused(Activity a) { resumed.remove(a); }
            @Override public void onActivityStopped(Activity a) { started.remove(a); }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle out) { }
            @Override public void onActivityDestroyed(Activity a) { started.remove(a); resumed.remove(a); }
        });
    }

    @After
    public void closeActivities() {
        // Newest first, as the system closes a task from the top down.
        for (int i = built.size() - 1; i >= 0; i--) {
            Activity a = built.get(i);
            if (resumed.contains(a)) {
                // Each step runs only for activities still in that state, so the lifecycle is
                // never repeated or skipped.
                ReflectionHelpers.callInstanceMethod(Activity.class, a, "performPause");
            }
            if (started.contains(a)) {
                ReflectionHelpers.callInstanceMethod(Activity.class, a, "performStop",
                        ClassParameter.from(boolean.class, true), ClassParameter.from(String.class, "stop()"));
            }
            if (!a.isDestroyed()) {
                ReflectionHelpers.callInstanceMethod(Activity.class, a, "performDestroy");
            }
            // peekDecorView does not create a decor view, so an activity that never showed one is
            // left alone.
            View decor = a.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) {
                a.getWindowManager().removeViewImmediate(decor); // as the system does with a destroyed activity's window
            }
        }
        // Services go after the activities, as the process ends last.
        StartFlow.destroyServices();
        // Runs what the pauses, destroys and service ends posted, so none of it runs in the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void letTheNextApplicationSetGlidesTagId() throws Exception {
        // A static field of Glide's, reached by reflection, so this breaks if Glide renames it.
        Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
    }
}
