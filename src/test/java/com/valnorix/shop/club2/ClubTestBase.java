package com.valnorix.shop.club2;

import static com.valnorix.shop.TestUsers.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.RealTabHost;
import com.valnorix.shop.StartFlow;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.cart.handler.MyCartActivityTest;
import com.valnorix.shop.club2.handler.ClubMainActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.http.EasyHttp;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.request.PostRequest;
import com.valnorix.shop.user.MyOrdersTest;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Base of the brand club's job tests (B1-B12): each test starts the app from its launcher to the home screen and goes
 * on as a user does, through the screens the app itself starts, each built from the Intent the app sent. Each test
 * ends with the app's own exit (back twice), which clears the located place and store the app keeps in static fields,
 * so the next start locates again. The instrumented package named below holds no class; it gives the club tests a
 * sandbox of their own, as StartTest has.
 */
@Config(instrumentedPackages = "com.valnorix.shop.club2.clubtests", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public abstract class ClubTestBase extends AppTest {

    // The callback does nothing with the screens the flow passes.
    protected final StartFlow flow = new StartFlow((name, root) -> { });
    protected HomeActivity home;

    @After
    public void exitTheApp() {
        // home is null when a test failed before reaching the home screen. A home already
        // finishing needs no exit.
        if (home != null && !home.isFinishing()) {
            // The second back press is the app's exit, which clears its static place and store for
            // the next test.
            home.onBackPressed();
            home.onBackPressed();
        }
    }

    /** From the launcher to the home screen, then phone logged in (registered on its first use). */
    protected void startAs(String phone) {
        home = flow.toHome();
        // Login comes after the home screen is reached.
        TestUsers.login(phone);
    }

    /** The logged-in user joins 霞谷酒庄俱乐部 with the request the club's join button sends (ToolsUtil.joinClub). */
    protected static void joinClub() {
        // The branch is the located store's, so this needs startAs to have run.
        post(AppConstant.JOIN_CLUB, "BrandClubID", "1", "BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
    }

    /** Sends the app's request for path with these name/value pairs and waits for its success. */
    protected static void post(String path, String... pairs) {
        @SuppressWarnings("unchecked")
        PostRequest<Object> request = EasyHttp.post(path, null);
        // pairs alternate name and value. An odd count throws on the missing value.
        for (int i = 0; i < pairs.length; i += 2) {
            request.params(pairs[i], pairs[i + 1]);
        }
        boolean[] done = {false};
        // Only success ends the wait. A failed request leaves done[0] false.
        request.execute(new HttpCallBack<Object>(null) {
            @Override
            public void onSuccess(Object o) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /**
     * phone's order of two bottles of the club's wine (霞谷干红, ¥118 to a member), placed through the product page, cart
     * and order form (MyOrdersTest.placeOrder) and delivered: 236 growth value, 4 caps, this month's lucky-draw chance
     * and two rebate red packets. Gives its code.
     */
    protected static String clubOrder(String phone) {
        String code = MyOrdersTest.placeOrder(phone, 10005, "");
        // Growth value, caps and red packets are credited only once the order is delivered.
        server.deliver(code);
        return code;
    }

    /**
     * The screen of this type the app starts (waiting for the replies it may start it on; screens of other types started
     * before it are passed over), built as the system builds it.
     */
    protected static <T extends Activity> T opened(Class<T> type) {
        return Robolectric.buildActivity(type, MyCartActivityTest.started(type)).setup().get();
    }

    /** Taps the home page's banner of the club (its third page) and gives the club's home page it opens. */
    protected ClubMainActivity clubFromHomeBanner() {
        // The banner is taken from the views actually shown on the home window.
        View banner = shownView(home.getWindow().getDecorView(), v -> v.getId() == R.id.banner);
        ViewPager pages = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        View[] shownPage = {null};
        waitFor(() -> { // the page shown once laid out, unless the banner's auto-play has moved on
            // The banner's auto-play may move away between checks, so page 2 is set again on every
            // pass.
            if (pages.getCurrentItem() != 2) {
                pages.setCurrentItem(2, false);
            }
            for (int i = 0; i < pages.getChildCount(); i++) {
                // The child whose left edge sits at the scroll offset is the page on screen. The
                // current item is checked again in case auto-play moved meanwhile.
                if (pages.getChildAt(i).getLeft() == pages.getScrollX() && pages.getCurrentItem() == 2) {
                    shownPage[0] = pages.getChildAt(i);
                }
            }
            return shownPage[0] != null;
        });
        shownPage[0].performClick();
        ClubMainActivity club = opened(ClubMainActivity.class);
        waitFor(() -> "霞谷酒庄俱乐部".contentEquals(((TextView) club.findViewById(R.id.club_name_tv)).getText()));
        return club;
    }

    /** Taps the tile of the 我的 tab's club grid that shows name. */
    protected void meClubTile(String name) {
        flow.tab(home, 3);
        tapRow(home.findViewById(R.id.recycler_view_club), name);
    }

    /**
     * The latest showing dialog with a view of this id (showing text, unless text is null), waited for: a loading
     * dialog may show over it meanwhile.
     */
    protected static Dialog dialog(int id, String text) {
        Dialog[] found = {null};
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // The search runs newest first and stops at the first match.
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                // Dismissed dialogs stay in getShownDialogs, so only those still showing are
                // searched.
                View v = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
                if (v != null && (text == null || text.contentEquals(((TextView) v).getText()))) {
                    found[0] = shown.get(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until a view under the activity's window shows text. */
    protected static void waitShown(Activity a, String text) {
        waitFor(() -> shown(a.getWindow().getDecorView(), text) != null);
    }

    /** The shown text view under root whose text is text, or null. */
    protected static TextView shown(View root, String text) {
        // contentEquals compares characters, so styled text with the same characters matches.
        return (TextView) shownView(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** Taps the list row (a RecyclerView's item view) under root that shows text. */
    protected static void tapRow(View root, String text) {
        waitFor(() -> shown(root, text) != null);
        View v = shown(root, text);
        // The climb stops at the row itself, the child of the RecyclerView, and the tap goes to
        // that row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    // This gives the first match in depth-first order, root included.
    private static View shownView(View root, Predicate<View> want) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            // isShown is false if the view or any of its ancestors is not visible.
            if (v.isShown() && want.test(v)) {
                return v;
            }
        }
        return null;
    }

    private static void collect(View v, List<View> into) {
        into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }
}
