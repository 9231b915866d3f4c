package com.valnorix.shop.user.fragment;

import static com.valnorix.shop.TestUsers.latestToast;
import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.RealTabHost;
import com.valnorix.shop.StartFlow;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.ViewPager;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.newclub.handler.MyClubActivity;
import com.valnorix.shop.user.handler.MyFavoriteActivity;
import com.valnorix.shop.user.handler.MyInfoActivity;
import com.valnorix.shop.user.handler.MyMoreActivity;
import com.valnorix.shop.web.CommonWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/**
 * U2, U7, U9 through the app's start: the saved login is renewed when the home page loads; the 我的 tab shows the
 * user's dashboard and opens its tiles; its club header opens the club (B1); its share tile opens the share sheet,
 * whose channels answer through the share SDK (which fails here, having no client app); its balance keeps its
 * decimal point under a comma-decimal locale; a guest's top photo opens the profile (U6). The instrumented package
 * named below holds no class; it gives this class a sandbox of its own, as StartTest has.
 */
@Config(instrumentedPackages = "com.valnorix.shop.user.fragment.myaccounttest", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MyAccountFragmentTest extends AppTest {

    private HomeActivity home;

    /** The app's own exit (back twice) clears the located place and store kept in static fields, so the next start locates again. */
    @After
    public void exitTheApp() {
        if (home != null && !home.isFinishing()) {
            home.onBackPressed();
            home.onBackPressed();
        }
    }

    @Test
    public void savedLoginIsRenewedWhenTheHomePageLoads() {
        home = new StartFlow((name, root) -> { }).toHome();
        loggedIn("13905000051");
        // the app starts again: its memory is gone, its saved login (AutoLogin, ACCOUNT_NUM, ACCOUNT_Token) is kept
        AppStatic.setUser(null);
        home.onBackPressed();
        home.onBackPressed();
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(home, HomeActivity.class)).setup().get();
        waitFor(() -> AppStatic.getUser() != null);
        assertEquals("13905000051", AppStatic.getUser().getMobilePhone());
    }

    @Test
    public void meTabShowsTheUsersDashboardAndOpensItsTiles() {
        StartFlow flow = new StartFlow((name, root) -> { });
        home = flow.toHome();
        loggedIn("13905000052");
        flow.tab(home, 3);
        assertEquals("13905000052", ((TextView) home.findViewById(R.id.nickname_tv)).getText().toString());
        // the new member's welcome coupon
        waitFor(() -> "1".equals(((TextView) home.findViewById(R.id.coupon_tv)).getText().toString()));

        home.findViewById(R.id.setting_tv).performClick();
        assertEquals(MyMoreActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tile(home, 1);
        assertEquals(MyFavoriteActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clubHeaderOpensTheClubPageForAGuestOrNonMemberAndMyClubForAMember() {
        StartFlow flow = new StartFlow((name, root) -> { });
        home = flow.toHome();
        flow.tab(home, 3);
        View header = home.findViewById(R.id.rl_user_club_top);
        assertTrue(header.isShown());
        header.performClick();
        assertTrue(startedClubPage().startsWith(AppConstant.notJoinUrl));

        // logged in but in no club: the server says so and the club page opens
        loggedIn("13905000054");
        header.performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertTrue(startedClubPage().startsWith(AppConstant.notJoinUrl));

        // joined as the club screens' 加入俱乐部 joins: the member's clubs open
        ToolsUtil.joinClub(home, "", 1, "霞谷酒庄俱乐部", null, null, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.close_pop) != null);
        header.performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(MyClubActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareTileOpensTheShareSheetAndAChannelAnswers() {
        StartFlow flow = new StartFlow((name, root) -> { });
        home = flow.toHome();
        loggedIn("13905000053");
        flow.tab(home, 3);
        tile(home, 3);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("分享有礼", ((TextView) sheet.findViewById(R.id.tv_share_title)).getText().toString());
        GridView channels = sheet.findViewById(R.id.gv_share);
        channels.performItemClick(channels.getChildAt(0), 0, 0);
        waitFor(() -> "分享失败啦".equals(latestToast()));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void balanceKeepsItsDecimalPointUnderACommaDecimalLocale() {
        StartFlow flow = new StartFlow((name, root) -> { });
        home = flow.toHome();
        loggedIn("13905000055");
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            flow.tab(home, 3);
            waitFor(() -> "¥ 0.00".equals(((TextView) home.findViewById(R.id.money_tv)).getText().toString()));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aGuestsTopPhotoOpensTheProfile() {
        StartFlow flow = new StartFlow((name, root) -> { });
        home = flow.toHome();
        flow.tab(home, 3);
        // the photo in the top row, shown once the page is scrolled
        home.findViewById(R.id.top_photo_img).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), profile.getComponent().getClassName());
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, profile).setup().get();
        // its tab strip holds the level tab, which has no icon for a guest
        assertTrue(((ViewPager) info.findViewById(R.id.viewpager)).getAdapter().getCount() > 0);
    }

    /** Logs phone in; the profile screen the login opens for a new member is left unopened. */
    private static void loggedIn(String phone) {
        TestUsers.login(phone);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // skipped
        }
    }

    /** The page the club entry opened: the club web page, its address. */
    private String startedClubPage() {
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("START_WEBVIEW");
    }

    /** Taps the function grid's tile at position. */
    private static void tile(HomeActivity home, int position) {
        RecyclerView grid = home.findViewById(R.id.recycler_view_functions);
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
