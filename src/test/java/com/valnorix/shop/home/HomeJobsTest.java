package com.valnorix.shop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.RealTabHost;
import com.valnorix.shop.StartFlow;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.home.handler.FlashSaleABActivity;
import com.valnorix.shop.home.handler.FlashSaleCActivity;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.home.handler.HomeAllCategorySelectActivity;
import com.valnorix.shop.home.handler.HomeCheckBigPhotoActivity;
import com.valnorix.shop.home.handler.HomePopWindow;
import com.valnorix.shop.home.handler.IntroductoryActivity;
import com.valnorix.shop.product.handler.ProductDetailActivity;
import com.valnorix.shop.product.handler.ProductSearchActivity;
import com.valnorix.shop.promotions.handler.PromoDetailAcitivity;
import com.valnorix.shop.user.handler.GetMoreCouponActivity;
import com.valnorix.shop.user.handler.MyOrderActivity;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.valnorix.shop.web.CommonWebViewActivity;
import com.valnorix.shop.web.PopADCommandDealer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * H3, H4, H6-H11 on the home screen reached from the launcher (on a later start, the splash's 跳过 opens it once): the located device is bound to the store and mall that
 * deliver there, and a point outside every range or no position at all is shown as such (H4); the 推荐 channel's
 * articles open their photos and products, its header their categories (H6); the flash-sale page the home card opens
 * lists the running sale and opens its promotion, and each type of card the shop's data may name shows its products
 * (A, D), counts down from the server's time (D) and opens its sale page (H7); the pop-up ad opens its target, the
 * floating ad its page and stays closed once closed (H8); a member in their birthday month claims the gift from the
 * home dialog (H9); a launcher shortcut and a push message open their screens, a tapped link, which the manifest
 * lets the app take, opens the app on the cart tab its command names once, and a user-centre command opens 我的, as
 * does the back from the orders (H3, H10); a new release is offered, once declined not again that day, and once
 * accepted downloaded to its end, where the package, not the app signed as it, is refused (H11).
 * <p>
 * Each test ends with the app's own exit (back twice), which clears the located place and store the app keeps in
 * static fields, so the next test's start locates again (the launcher itself logs the user out). The instrumented
 * package named below holds no class; it gives this class a sandbox of its own, as StartTest has.
 */
@Config(instrumentedPackages = "com.valnorix.shop.home.homejobstest", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class HomeJobsTest extends AppTest {

    private final StartFlow flow = new StartFlow((name, root) -> { });
    private HomeActivity home;

    @After
    public void exitTheApp() {
        if (home != null && !home.isFinishing()) {
            home.onBackPressed();
            home.onBackPressed();
        }
        AppConstant.webOpenCommand = "";
        server.flashSaleCardType("Item#FlashSale_B");
        System.setProperty("amap.location.lat", "39.907580");
        System.setProperty("amap.location.lng", "116.374172");
    }

    @Test
    public void locatedPointIsBoundToTheStoreAndMallThatDeliverThere() {
        home = flow.toHome();

        assertEquals("西单", ((TextView) home.findViewById(R.id.location_tv)).getText().toString());
        assertEquals("西单店", AppStatic.department.getDepartmentName());
        assertEquals("北京市", AppStatic.getCityStateVO().getCityName());
        assertEquals(11, AppStatic.getMallId());
        assertEquals(View.GONE, home.ll_no_locate_service.getVisibility());
    }

    @Test
    public void skipOnTheSplashOfALaterStartOpensHomeOnce() {
        home = flow.toHome();
        home.onBackPressed();
        home.onBackPressed();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent launch = home.getPackageManager().getLaunchIntentForPackage(home.getPackageName());
        IntroductoryActivity splash = Robolectric.buildActivity(IntroductoryActivity.class, launch).setup().get();
        TextView skip = splash.findViewById(R.id.leave_time_tv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("跳过 2S", skip.getText().toString());

        skip.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        int homes = 0;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            homes += HomeActivity.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, homes);
    }

    @Test
    public void aPointOutsideEveryDeliveryRangeOrNoPositionIsShownAsSuch() {
        // the Summer Palace, about 14 km from the nearest store, outside every store's range
        System.setProperty("amap.location.lat", "39.999912");
        System.setProperty("amap.location.lng", "116.275475");
        home = flow.toHome();
        assertEquals("不在配送范围", ((TextView) home.findViewById(R.id.location_tv)).getText().toString());
        assertNotNull(dialogWithText("您当前所在位置不在配送范围，请手动选择您的位置。"));
        // the nearest store still serves the home page
        assertEquals("西单店", AppStatic.department.getDepartmentName());
        home.onBackPressed();
        home.onBackPressed();

        // no position at all: the next start (as the splash opens home on a later run) shows the no-location banner
        System.clearProperty("amap.location.lat");
        System.clearProperty("amap.location.lng");
        Intent again = new Intent(home, HomeActivity.class).putExtra("locatedCity", "").putExtra("locatedDistrictCity", "");
        home = Robolectric.buildActivity(HomeActivity.class, again).setup().get();
        flow.waitFor("the no-location banner", () -> home.ll_no_locate_service.getVisibility() == View.VISIBLE);
        assertEquals("正在定位...", HomeActivity.lastLocatedPlace);
        assertEquals(null, AppStatic.department);
    }

    @Test
    public void shortcutAndPushMessageOpenTheirScreens() {
        home = flow.toHome();
        List<ShortcutInfo> shortcuts = home.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        List<String> labels = new ArrayList<>();
        Intent search = null;
        for (ShortcutInfo s : shortcuts) {
            labels.add(s.getShortLabel().toString());
            if ("商品搜索".contentEquals(s.getShortLabel())) {
                search = s.getIntent();
            }
        }
        assertTrue(labels.containsAll(Arrays.asList("商品搜索", "附近门店", "我的订单", "客服电话")));
        assertNotNull(search);

        HomeActivity fromShortcut = Robolectric.buildActivity(HomeActivity.class, search).setup().get();
        flow.waitFor("the search screen", () -> startedScreen(fromShortcut, ProductSearchActivity.class) != null);

        Intent push = new Intent(home, HomeActivity.class);
        push.putExtra("cn.jpush.android.EXTRA", "{\"key\":\"Product\",\"value\":\"10003\"}");
        HomeActivity fromPush = Robolectric.buildActivity(HomeActivity.class, push).setup().get();
        Intent detail = startedScreen(fromPush, ProductDetailActivity.class);
        assertNotNull(detail);
        assertEquals(10003L, detail.getLongExtra("productVariantID", 0));
    }

    @Test
    public void tappedLinkOpensTheAppOnTheCartTabOnlyOnce() {
        // a tapped link of the app's scheme, which the system resolves through the app's manifest
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pxjhmall://open?pxjhmall://Page/ShoppingCart"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        PackageManager system = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo target = system.resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(target);
        home = flow.toHome(link.setClassName(target.activityInfo.packageName, target.activityInfo.name));
        flow.waitFor("the cart tab", () -> home.getCurrentTag() == 2);
        assertEquals("购物车", StartFlow.tabTitle(home, 2));

        // back on 首页, a double tap reloads the home page, which does not run the link again
        flow.tab(home, 0);
        StartFlow.tabs(home).getChildTabViewAt(0).performClick();
        StartFlow.tabs(home).getChildTabViewAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        flow.settle(home);
        assertEquals(0, home.getCurrentTag());
    }

    @Test
    public void userCentreCommandAndTheBackFromTheOrdersOpenTheMeTab() {
        home = flow.toHome();
        TestUsers.login("13901000012");
        // as a banner or push on the home screen sends it
        PopADCommandDealer.dealWithCommandFull(home, "pxjhmall://UserCenter");
        flow.settle(home);
        assertEquals(3, home.getCurrentTag());
        // a bare Category command opens 分类 on its first category
        PopADCommandDealer.dealWithCommandFull(home, "pxjhmall://Category");
        flow.settle(home);
        assertEquals(1, home.getCurrentTag());
        // a home item on sale that names no package opens its product with the promotion
        PopADCommandDealer.gotoProductDetail(home, "10003", "501", "");
        assertEquals(501L, startedScreen(home, ProductDetailActivity.class).getLongExtra("promotionID", 0));
        flow.tab(home, 3);

        // 我的 opens the orders; their back starts the home screen on 我的
        home.findViewById(R.id.all_order_layout).performClick();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, startedScreen(home, MyOrderActivity.class)).setup().get();
        orders.onBackPressed();
        HomeActivity back = Robolectric.buildActivity(HomeActivity.class, startedScreen(orders, HomeActivity.class)).setup().get();
        assertEquals(3, back.getCurrentTag());
    }

    @Test
    public void memberInTheirBirthdayMonthTakesTheGiftFromTheHomePage() {
        home = flow.toHome();
        // the member logs in and has given a birthday in this month
        TestUsers.login("13901000001");
        Calendar now = Calendar.getInstance();
        boolean[] saved = {false};
        new UserServiceImpl().modifyMallUserInfo("王一", (now.get(Calendar.YEAR) - 30) + "-" + (now.get(Calendar.MONTH) + 1) + "-01", 1,
                new AjaxUtilCallBackListener() {
                    @Override
                    public void onSuccess(ResultVO result) {
                        saved[0] = result.getCode() == 1;
                    }

                    @Override
                    public void onFailure(ServiceException e) {
                    }
                });
        TestUsers.waitFor(() -> saved[0]);

        // back on the home page the gift dialog shows; the member opens it and claims
        flow.tab(home, 3);
        flow.tab(home, 0);
        flow.waitFor("the birthday gift dialog", () -> shownView(R.id.tv_open_gift, null) != null);
        shownView(R.id.tv_open_gift, null).performClick();
        shownView(R.id.right_tv, "立即领取").performClick();
        flow.waitFor("the gift claimed", () -> "领取成功".equals(TestUsers.latestToast()));
        Intent page = startedScreen(home, CommonWebViewActivity.class);
        assertNotNull(page);
        assertEquals("生日福利", page.getStringExtra("TOP_TITLE"));
        assertTrue(page.getStringExtra("START_WEBVIEW").contains("CustomerCenter_BirthdayGift.aspx"));
        assertEquals(null, shownView(R.id.tv_open_gift, null));
    }

    @Test
    public void newReleaseIsOfferedAndOnceDeclinedNotAgainThatDay() {
        server.releaseAppVersion("1.1");
        try {
            home = flow.toHome();
            Dialog offer = dialogWithText("发现新版本1.1");
            assertNotNull(offer);
            assertTrue(StartFlow.visibleTexts(offer.getWindow().getDecorView()).containsAll(
                    Arrays.asList("示例商城 1.1 已发布", "下载更新", "以后再说")));
            // declined: the next start the same day does not offer it again
            clickText(offer, "以后再说");
            assertTrue(!offer.isShowing());
            HomeActivity next = Robolectric.buildActivity(HomeActivity.class, new Intent(home, HomeActivity.class)).setup().get();
            flow.waitFor("the home sections", () -> StartFlow.homeSectionsShown(next));
            assertEquals(null, dialogWithText("发现新版本1.1"));
            next.finish();
        } finally {
            server.releaseAppVersion("1.0");
        }
    }

    @Test
    public void acceptedReleaseIsDownloadedToItsEndAndTheUnsignedPackageRefused() {
        server.releaseAppVersion("1.1");
        try {
            home = flow.toHome();
            Dialog offer = dialogWithText("发现新版本1.1");
            clickText(offer, "下载更新");
            flow.waitFor("the download's end", () -> !offer.isShowing());
            Notification done = shadowOf(home.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
            assertEquals("下载完成，点击安装", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(100, done.extras.getInt(Notification.EXTRA_PROGRESS));
            // the package is not this app signed as it: deleted, nothing installed
            assertTrue(!new File(home.getCacheDir(), "download/Mall1.1.apk").exists());
            assertEquals(null, startedScreen(home, null));
        } finally {
            server.releaseAppVersion("1.0");
        }
    }

    @Test
    public void recommendChannelsArticlesOpenTheirPhotosProductsAndCategories() {
        home = flow.toHome();
        tapText(home.getWindow().getDecorView(), "推荐");
        // the channel on screen (its header's 全部) with its pinned article
        flow.waitFor("the channel's articles", () -> drawnTexts(home).contains("全部") && shows(home, "秋冬围炉，来一口清香白酒"));
        home.findViewById(R.id.two_1_img).performClick();
        HomeCheckBigPhotoActivity photos = open(home, HomeCheckBigPhotoActivity.class);
        assertEquals("1/2", ((TextView) photos.findViewById(R.id.progress_tv)).getText().toString());
        photos.findViewById(R.id.gotolook_tv).performClick();
        assertEquals(10001L, startedScreen(photos, ProductDetailActivity.class).getLongExtra("productVariantID", 0));

        // the header's 葡萄酒 opens the article categories on that category's articles
        RecyclerView categories = home.findViewById(R.id.home_category_gridview);
        categories.getChildAt(1).performClick();
        HomeAllCategorySelectActivity all = open(home, HomeAllCategorySelectActivity.class);
        flow.waitFor("the category's articles", () -> drawnTexts(all).contains("霞谷酒庄"));
        assertTrue(!drawnTexts(all).contains("示例商城"));
    }

    @Test
    public void flashSaleCardOpensTheSaleListWhichOpensItsPromotion() {
        // below the day's products, the card (type B, as the data has it) counts down to the running sale's end; a tap
        // opens the native sale page (it has no link)
        flashSaleCard("Item#FlashSale_B").performClick();
        FlashSaleABActivity sale = open(home, FlashSaleABActivity.class);
        flow.waitFor("the sale list", () -> StartFlow.visibleTexts(sale.getWindow().getDecorView()).contains("限时特价"));
        List<String> texts = StartFlow.visibleTexts(sale.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("限时抢购", "立即抢购")));

        ArrayList<View> buy = new ArrayList<>();
        sale.getWindow().getDecorView().findViewsWithText(buy, "立即抢购", View.FIND_VIEWS_WITH_TEXT);
        buy.get(0).performClick();
        Intent promo = shadowOf(sale).getNextStartedActivity();
        assertEquals(PromoDetailAcitivity.class.getName(), promo.getComponent().getClassName());
        assertEquals(501L, promo.getLongExtra("promotionID", 0));
        sale.finish();
    }

    @Test
    public void flashSaleCardAShowsItsProductsOpensTheSaleListAndOnceItsSessionEndsTheNextOnes() throws InterruptedException {
        server.flashSaleSessionEndsIn(25); // 霞谷干白 at ¥79, before the data's 北岸二锅头 at ¥29.90 (the home page loads first)
        View card = flashSaleCard("Item#FlashSale_A");
        RecyclerView products = card.findViewById(R.id.flash_sale_a_recycler_view);
        flow.waitFor("the card's products", () -> StartFlow.visibleTexts(products)
                .containsAll(Arrays.asList("干白闪购", "¥ 79.00", "¥ 98.00")));
        card.findViewById(R.id.top_layout).performClick();
        assertNotNull(startedScreen(home, FlashSaleABActivity.class));

        // the session ends on the server's clock, then on the card's: the card reloads and shows the next session's
        long left = secondsShown(card) + 1;
        Thread.sleep(left * 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(left));
        flow.waitFor("the next session's products", () -> StartFlow.visibleTexts(products)
                .containsAll(Arrays.asList("限时特价", "¥ 29.90", "¥ 35.00")));
        products.getChildAt(0).performClick();
        assertEquals(10003L, startedScreen(home, ProductDetailActivity.class).getLongExtra("productVariantID", 0));
    }

    @Test
    public void flashSaleCardCOpensTheSaleList() {
        flashSaleCard("Item#FlashSale_C").performClick();
        FlashSaleCActivity sale = open(home, FlashSaleCActivity.class);
        flow.waitFor("the sale list", () -> StartFlow.visibleTexts(sale.getWindow().getDecorView())
                .containsAll(Arrays.asList("限时特价", "立即抢购")));
        sale.finish();
    }

    @Test
    public void flashSaleCardDShowsItsProductsCountsDownFromTheServersTimeAndOpensTheSaleList() {
        View card = flashSaleCard("Item#FlashSale_D");
        flow.waitFor("the card's products", () -> StartFlow.visibleTexts(card.findViewById(R.id.flash_sale_d_recycler_view))
                .containsAll(Arrays.asList("限时特价", "¥ 29.90", "¥ 35.00")));
        // the data's sale runs to the end of 2099
        long left = LocalDateTime.of(2099, 12, 31, 23, 59, 59).atZone(ZoneId.systemDefault()).toEpochSecond()
                - System.currentTimeMillis() / 1000;
        long shown = secondsShown(card);
        assertTrue(shown + " s shown, " + left + " s left", Math.abs(shown - left) < 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(secondsShown(card) < shown);

        card.findViewById(R.id.top_layout).performClick();
        assertNotNull(startedScreen(home, FlashSaleCActivity.class));
    }

    @Test
    public void popUpAdOpensItsTarget() {
        home = flow.toHome();
        HomePopWindow ad = open(home, HomePopWindow.class);
        ad.findViewById(R.id.img_pop).performClick();
        assertEquals(10007L, startedScreen(ad, ProductDetailActivity.class).getLongExtra("productVariantID", 0));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void floatingAdOpensItsPageAndOnceClosedStaysClosed() {
        home = flow.toHome();
        View ad = home.findViewById(R.id.rl_welfare_notice);
        assertTrue(ad.isShown());
        ad.performClick();
        assertNotNull(startedScreen(home, GetMoreCouponActivity.class));

        home.findViewById(R.id.iv_welfare_notice_close).performClick();
        assertTrue(!ad.isShown());
        // the next start (the splash opens home again) keeps the same ad closed
        home.onBackPressed();
        home.onBackPressed();
        Intent again = new Intent(home, HomeActivity.class).putExtra("locatedCity", "").putExtra("locatedDistrictCity", "");
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class, again).setup().get();
        home = next;
        flow.waitFor("the home sections", () -> StartFlow.homeSectionsShown(next));
        assertTrue(!next.findViewById(R.id.rl_welfare_notice).isShown());
    }

    /** The home page's flash-sale card, its type set in the shop's data, once it counts down to the running sale's end. */
    private View flashSaleCard(String type) {
        server.flashSaleCardType(type);
        home = flow.toHome();
        RecyclerView cards = home.findViewById(R.id.home_main_recyclerview);
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        flow.waitFor("the flash-sale card", () -> StartFlow.visibleTexts(home.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.startsWith("距离结束还有")));
        View card = home.findViewById(R.id.days_tv);
        while (card.getId() != R.id.item_layout) {
            card = (View) card.getParent();
        }
        return card;
    }

    /** The time left that a flash-sale card's countdown shows, in seconds. */
    private static long secondsShown(View card) {
        int[] parts = {R.id.days_tv, R.id.hours_tv, R.id.minutes_tv, R.id.seconds_tv};
        long[] units = {1, 24, 60, 60};
        long seconds = 0;
        for (int i = 0; i < parts.length; i++) {
            String text = ((TextView) card.findViewById(parts[i])).getText().toString();
            seconds = seconds * units[i] + Long.parseLong(text.replaceAll("\\D", ""));
        }
        return seconds;
    }

    /** A showing dialog that shows this text, or null. */
    private static Dialog dialogWithText(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && StartFlow.visibleTexts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    private void clickText(Dialog d, String text) {
        ArrayList<View> found = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        flow.settle(home);
    }

    /** A view with this id (and text, if given) in a showing dialog, or null. */
    private static View shownView(int id, String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? d.findViewById(id) : null;
            if (v != null && (text == null || text.equals(((TextView) v).getText().toString()))) {
                return v;
            }
        }
        return null;
    }

    /** The texts the screen shows once drawn, as the display draws each frame (a scroll the app started moves on with frames). */
    private static List<String> drawnTexts(Activity a) {
        View root = a.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return StartFlow.visibleTexts(root);
    }

    /** Whether a shown view under the activity's window shows text (a view scrolled out of the window counts). */
    private static boolean shows(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0).isShown();
    }

    /** The screen of the given class the activity started, built as the system builds it. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent started = startedScreen(from, type);
        assertNotNull(type.getSimpleName() + " not started", started);
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Taps the shown text view under root that shows text. */
    private static void tapText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /**
     * The next screen the activity started, if it is of the given class (other started screens are passed over); with
     * no class, the next one outside the app.
     */
    private static Intent startedScreen(Activity from, Class<?> type) {
        Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            if (type == null ? i.getComponent() == null
                    : i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }
}
