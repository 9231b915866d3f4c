package com.valnorix.shop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.valnorix.shop.RealTabHost;
import com.valnorix.shop.StartFlow;
import com.valnorix.shop.TestShop;
import com.valnorix.shop.cart.fragment.MyCartFragment;
import com.valnorix.shop.home.fragment.HomePagerFragment;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.product.fragment.CategoryFragment;
import com.valnorix.shop.user.fragment.MyAccountFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * H1-H3, H5: the cold start from the launcher (licence accepted, permissions granted, splash, first-run guide) reaches
 * HomeActivity with its four tabs and the home channel's section list filled from the shop server; each tab shows its
 * fragment, and the home page still shows its sections after the other tabs were visited.
 * <p>
 * The instrumented package named below holds no class; it gives this class a sandbox of its own, so the app's
 * server setting (AppConstant.SERVIC_URL, read once per class loader) is the one TestShop sets before the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.valnorix.shop.home.starttest", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class StartTest {

    // Must run before the first start flow, since the server setting is fixed once the app's
    // constants load in this sandbox.
    @BeforeClass
    public static void startServer() {
        TestShop.server();
    }

    @Test
    public void launcherReachesHomeWithItsFourTabsAndTheServersSections() {
        List<String> screens = new ArrayList<>();
        // Each screen the flow passes is appended by name, in the order it appeared.
        StartFlow flow = new StartFlow((name, root) -> screens.add(name));
        HomeActivity home = flow.toHome();

        // The exact sequence of the cold start: a screen added, skipped or reordered fails here.
        assertEquals(Arrays.asList("IntroductoryActivity", "licence dialog", "IntroductoryActivity (splash)",
                "GuideActivity page 1/3", "GuideActivity page 2/3", "GuideActivity page 3/3", "HomeActivity tab 1 首页"), screens);
        assertEquals(4, StartFlow.tabs(home).getTabCount());
        assertTrue(StartFlow.homeSectionsShown(home));
        View root = home.getWindow().getDecorView();
        // the store found for the located point, the keywords, channels, grid and products of the server's sections
        assertTrue(StartFlow.visibleTexts(root).containsAll(Arrays.asList("西单", "精选", "葡萄酒", "白酒", "领券",
                "云岭清香型白酒 53度 500ml", "北岸二锅头 42度 500ml")));

        String[] titles = {"首页", "分类", "购物车", "我的"};
        Class<?>[] fragments = {HomePagerFragment.class, CategoryFragment.class, MyCartFragment.class, MyAccountFragment.class};
        // The other tabs are visited first and home last, so the check after the loop shows the
        // home sections survive a round of tab switches.
        for (int i : new int[]{1, 2, 3, 0}) {
            flow.tab(home, i);
            assertEquals(titles[i], StartFlow.tabTitle(home, i));
            // Each tab's fragment is tagged with its tab title.
            Fragment shown = home.getSupportFragmentManager().findFragmentByTag(titles[i]);
            assertEquals(fragments[i], shown.getClass());
            // Visible and resumed together hold only for the fragment of the selected tab.
            assertTrue(titles[i], shown.isVisible() && shown.isResumed());
        }
        assertTrue(StartFlow.homeSectionsShown(home));
    }
}
