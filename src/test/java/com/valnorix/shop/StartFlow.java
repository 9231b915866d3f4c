package com.valnorix.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.home.handler.GuideActivity;
import com.valnorix.shop.home.handler.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Plays the user and the host through the app's start: the launcher activity the manifest names, the licence
 * dialog's accept button, the permission answers, the services the app starts, the splash delay, the guide's
 * pages and its "next" button, then the home screen's four tabs. The app's own classes do the rest, created by
 * Robolectric as Android creates them. Each screen reached is handed to the {@link Screens} given.
 */
public final class StartFlow {

    /** Told of each screen the start reaches, with the view that shows it. */
    public interface Screens {
        void reached(String name, View root);
    }

    /**
     * Wall-clock limit for waitFor and settle, not looper time.
     */
    private static final long WAIT_MS = 15_000;
    /** The services the app started, destroyed after each test (AppTest) as its process ends. */
    private static final List<ServiceController<? extends Service>> SERVICES = new ArrayList<>();

    private final Screens screens;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    private final Set<Activity> destroyed = new LinkedHashSet<>();
    /**
     * Counts service starts within this flow, starting at 1.
     */
    private int startId;

    public StartFlow(Screens screens) {
        this.screens = screens;
    }

    /**
     * From the launcher to the home screen with its sections shown; returns the home activity. The located place and
     * store that the app keeps in static fields are cleared first, as a new process has none (earlier tests in this
     * class loader may have left them; left set, the home page skips locating and, with no city, loads nothing).
     */
    public HomeActivity toHome() {
        return toHome(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** As {@link #toHome()}, launched by the intent given (a tapped link that the manifest lets the app take). */
    public HomeActivity toHome(Intent launch) {
        AppStatic.department = null;
        AppStatic.userLocation = null;
        Activity intro = launch(launch);
        screens.reached(name(intro), intro.getWindow().getDecorView());

        // first run: the licence dialog, accepted as a user taps it
        Dialog licence = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is showing, so a dialog already dismissed is not
        // tapped.
        if (licence != null && licence.isShowing()) {
            screens.reached("licence dialog", licence.getWindow().getDecorView());
            tap(licence.findViewById(R.id.right_tv));
        }

        // the permissions the app asks for, granted by the user
        ShadowActivity.PermissionsRequest asked = shadowOf(intro).getLastRequestedPermission();
        if (asked != null) {
            // Granted in the shadow first, so permission checks made in the callback see them
            // granted.
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] results = new int[asked.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            intro.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            // the system's permission screens, answered above
            while (shadowOf(app).peekNextStartedActivity() != null
                    && "android.content.pm.action.REQUEST_PERMISSIONS".equals(shadowOf(app).peekNextStartedActivity().getAction())) {
                shadowOf(app).getNextStartedActivity();
            }
            host();
        }
        screens.reached(name(intro) + " (splash)", intro.getWindow().getDecorView());

        // the splash's delay
        Activity next = nextActivity(5_000);
        if (next instanceof GuideActivity) {
            ViewPager pager = next.findViewById(R.id.guide_pager);
            int pages = pager.getAdapter().getCount();
            for (int page = 0; page < pages; page++) {
                pager.setCurrentItem(page);
                // Each page settles before it is reported, so its texts and screenshot are final.
                settle(next);
                screens.reached(name(next) + " page " + (page + 1) + "/" + pages, next.getWindow().getDecorView());
            }
            tap(next.findViewById(R.id.goto_next_img));
            next = nextActivity(1_000);
        }
        // next is never null here, because nextActivity throws when nothing starts.
        if (!(next instanceof HomeActivity)) {
            throw new AssertionError("the start reached " + next.getClass().getName() + ", not HomeActivity");
        }
        HomeActivity home = (HomeActivity) next;
        // Waits for server rows; a fixed settle alone could report the home screen empty.
        waitFor("the home sections", () -> homeSectionsShown(home));
        settle(home);
        screens.reached(name(home) + " tab 1 " + tabTitle(home, 0), home.getWindow().getDecorView());
        return home;
    }

    /**
     * Taps the bottom tab at index as a user does, waits until its screen has settled and reports it; a first-use
     * guide laid over the screen is then tapped away as a user does, and the screen reported again.
     */
    public void tab(HomeActivity home, int index) {
        tap(tabs(home).getChildTabViewAt(index));
        settle(home);
        String name = "HomeActivity tab " + (index + 1) + " " + tabTitle(home, index);
        View root = home.getWindow().getDecorView();
        screens.reached(name, root);
        List<View> guides = new ArrayList<>();
        // Only shown views of the highlight library count; hidden leftovers are ignored.
        collect(root, v -> v.getClass().getName().startsWith("zhy.com.highlight.") && v.isShown(), guides);
        if (!guides.isEmpty()) {
            // Only the first guide is tapped away; any guide after it stays on the screen that is
            // reported.
            tap(guides.get(0));
            settle(home);
            screens.reached(name + ", first-use guide tapped away", root);
        }
    }

    /** Destroys the services the app started, so that none of them hears the next test's events. */
    public static void destroyServices() {
        for (ServiceController<? extends Service> c : SERVICES) {
            c.destroy();
        }
        // Cleared so the next test does not destroy the same services again.
        SERVICES.clear();
    }

    public static String tabTitle(HomeActivity home, int index) {
        // Throws if the tab view has no R.id.title TextView.
        return ((TextView) tabs(home).getChildTabViewAt(index).findViewById(R.id.title)).getText().toString();
    }

    public static TabWidget tabs(HomeActivity home) {
        return home.findViewById(android.R.id.tabs);
    }

    /** The home screen's section lists (each home channel's RecyclerView) shown with rows from the server. */
    public static boolean homeSectionsShown(HomeActivity home) {
        List<View> lists = new ArrayList<>();
        collect(home.getWindow().getDecorView(), v -> v.getId() == R.id.home_main_recyclerview && v.isShown(), lists);
        for (View v : lists) {
            RecyclerView list = (RecyclerView) v;
            // Needs an adapter, items in it and laid-out rows; an empty or unlaid list does not
            // count.
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /** The texts a user sees under root, top to bottom as the views are laid out in the tree. */
    public static List<String> visibleTexts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, v -> v instanceof TextView && v.isShown(), views);
        List<String> texts = new ArrayList<>();
        Rect r = new Rect();
        for (View v : views) {
            CharSequence text = ((TextView) v).getText();
            // Skips blank texts and views clipped entirely off screen.
            if (text != null && text.toString().trim().length() > 0 && v.getGlobalVisibleRect(r)) {
                // For example, "满减\n  活动" becomes "满减 / 活动".
                texts.add(text.toString().trim().replaceAll("\\s*\n\\s*", " / "));
            }
        }
        return texts;
    }

    /**
     * Depth-first, each parent before its children, which gives the top-to-bottom order of
     * visibleTexts.
     */
    private static void collect(View v, Predicate<View> want, List<View> into) {
        if (want.test(v)) {
            into.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), want, into);
            }
        }
    }

    private static String name(Activity a) {
        return a.getClass().getSimpleName();
    }

    private void tap(View v) {
        // Fails at once on a missing or hidden view, instead of a click that does nothing.
        if (v == null || !v.isShown()) {
            throw new AssertionError("nothing to tap: " + v);
        }
        v.performClick();
        host();
    }

    /** Creates the activity an intent names and brings it to the front, as the system does. */
    private Activity launch(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // System order: the old screen pauses, the new one is created and resumed, and only then
        // does the old one stop.
        ActivityController<? extends Activity> before = running.isEmpty() ? null : running.get(running.size() - 1);
        // A screen that host() already destroyed is not paused or stopped again.
        if (before != null && !destroyed.contains(before.get())) {
            before.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        running.add(controller);
        if (before != null && !destroyed.contains(before.get())) {
            before.stop();
        }
        host();
        return controller.get();
    }

    /** Advances the clock until the app starts its next activity (at most maxMs), then launches it. */
    private Activity nextActivity(long maxMs) {
        // Polls every 100 ms of looper time; with maxMs 5000 that is 51 checks.
        for (long t = 0; t <= maxMs; t += 100) {
            Intent started = shadowOf(app).getNextStartedActivity();
            // An intent with no component goes outside the app; it is printed and dropped, not
            // launched.
            if (started != null && started.getComponent() != null) {
                return launch(started);
            }
            if (started != null) {
                System.out.println("(an intent outside the app: " + started + ")");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            host();
        }
        throw new AssertionError("no activity was started within " + maxMs + " ms");
    }

    /**
     * The host's part after each step: runs what is due on the main looper, starts the services the app asked
     * for, and destroys the activities that have finished.
     */
    private void host() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent service;
        // Each started service is created and started once, and kept for destroyServices.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                SERVICES.add(Robolectric.buildService(type, service).create().startCommand(0, ++startId));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        for (ActivityController<? extends Activity> c : running) {
            Activity a = c.get();
            // destroyed keeps a finished activity from being destroyed twice.
            if (a.isFinishing() && !destroyed.contains(a)) {
                destroyed.add(a);
                c.pause().stop().destroy();
            }
        }
        // Runs what the starts and destroys posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the app's background calls come back, until the condition holds. */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in " + WAIT_MS + " ms: " + what);
            }
            // Sleeps in real time as well, so background threads can answer.
            pass(20);
        }
        host();
    }

    /** Runs the main looper until the visible texts have not changed for 0.3 s. */
    public void settle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        List<String> last = null;
        long stableSince = System.currentTimeMillis();
        long end = stableSince + WAIT_MS;
        // Gives up silently after WAIT_MS even if the texts never stop changing.
        while (System.currentTimeMillis() < end) {
            pass(20);
            List<String> now = visibleTexts(root);
            if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince >= 300) {
                return;
            }
        }
    }

    /** Lets ms pass, on the app's clock and for its background threads alike, doing the host's part. */
    private void pass(long ms) {
        // Real sleep first for background threads, then the same span on the looper clock to run
        // what they posted.
        sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        host();
    }

    private static void sleep(long ms) {
        Thread.interrupted(); // an interrupt left on this thread by the app's code must not cut the wait short
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // as above
        }
    }
}
