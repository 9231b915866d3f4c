/*
 * Exercises the product page and the screens it starts. Each test opens a fresh page by variant id
 * through open, which waits until the server's details have filled in the product name. Started
 * activities are checked from Robolectric's record of started intents, and several are then built
 * from those intents to check what they show. Dialogs are picked up with
 * ShadowDialog.getLatestDialog right after the click that opens them. User state is set per test
 * through TestUsers or AppStatic. The share outcome is a static switch on ShareAction, and the
 * @After method puts it back to ERROR.
 */
package com.valnorix.shop.product.handler;

import static com.valnorix.shop.TestUsers.latestToast;
import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.umeng.socialize.ShareAction;
import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.StartFlow;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.bespeak.handler.BespeakCartActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.promotions.handler.PromoDetailAcitivity;
import com.valnorix.shop.user.handler.UserLoginActivity2;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * P1-P8: the product page as the lists open it (ProductDetailActivity with productVariantID and promotionID),
 * filled from the server's two detail calls; from it the image viewer, favourite, coupons, share, the promotion
 * bundle, the out-of-stock choices (phone or store pre-order) and the reviews tab.
 */
public class ProductDetailTest extends AppTest {

    /** The product page, opened with the extras the lists send; its first page filled. */
    public static ProductDetailActivity open(long productVariantID) {
        Intent intent = new Intent().putExtra("productVariantID", productVariantID).putExtra("promotionID", 0L);
        ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        ViewPager pager = page.findViewById(R.id.product_detail_view_pager);
        // The checks run in order and each guards the next: the adapter is set, the name view
        // exists, and its text is non-empty only once the detail reply has been applied.
        waitFor(() -> pager.getAdapter() != null && page.findViewById(R.id.product_name_tv) != null
                && ((TextView) page.findViewById(R.id.product_name_tv)).getText().length() > 0);
        return page;
    }

    @Test
    public void productPageShowsItsTabsAndTheBannerOpensTheImageViewer() {
        ProductDetailActivity page = open(10005);
        List<String> texts = StartFlow.visibleTexts(page.getWindow().getDecorView());
        // Passing the texts as the message prints what was on screen when the check fails.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("128.00", "霞谷干红葡萄酒 750ml", "商品", "评价", "详情")));
        ViewPager pager = page.findViewById(R.id.product_detail_view_pager);
        // The three pager pages match the three tab titles checked above.
        assertEquals(3, pager.getAdapter().getCount());

        // firstPager finds the first ViewPager inside the banner, depth first; clicking its first
        // child page opens the image viewer.
        ViewPager images = firstPager(page.findViewById(R.id.banner_product));
        images.getChildAt(0).performClick();
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives both images and starts on the first, so its index reads 1/2.
        assertEquals(2, viewer.getStringArrayListExtra("IMAGE_LIST").size());
        ImageViewerActivity shown = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        assertEquals("1/2", ((TextView) shown.findViewById(R.id.tv_index)).getText().toString());
    }

    @Test
    public void favouriteNeedsALoginThenIsKeptByTheServer() {
        // With no user the page treats the visitor as a guest, and the favourite click opens a
        // login prompt instead of changing the count.
        AppStatic.setUser(null);
        ProductDetailActivity guest = open(10006);
        guest.findViewById(R.id.favorite_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录后才能使用收藏功能", ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
        // The prompt's right-hand button leads to the login screen.
        dialog.findViewById(R.id.right_tv).performClick();
        assertEquals(UserLoginActivity2.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        TestUsers.login("13902000001");
        ProductDetailActivity page = open(10006);
        TextView count = page.findViewById(R.id.favorite_num_tv);
        // The count text ends in 人; stripping that leaves an integer, so "12人" must become "13人"
        // after one click.
        String before = count.getText().toString();
        page.findViewById(R.id.favorite_layout).performClick();
        // The count changes only after the server replies, so it is polled rather than read right
        // after the click.
        waitFor(() -> !count.getText().toString().equals(before));
        String after = count.getText().toString();
        assertEquals(Integer.parseInt(before.replace("人", "")) + 1, Integer.parseInt(after.replace("人", "")));
        // the server keeps it: the page opened again shows the same count
        assertEquals(after, ((TextView) open(10006).findViewById(R.id.favorite_num_tv)).getText().toString());
    }

    @Test
    public void couponOfTheProductIsReceivedFromItsDialog() {
        TestUsers.login("13902000002");
        ProductDetailActivity page = open(10007);
        page.findViewById(R.id.coupon_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerview);
        // The dialog's list is not laid out by a window here, so layout sizes it before its rows
        // are counted; the list needs both adapter items and at least one bound row.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && layout(list).getChildCount() > 0);
        TextView get = list.getChildAt(0).findViewById(R.id.counpon_get_tv);
        assertEquals("领取", get.getText().toString());
        get.performClick();
        waitFor(() -> "领取成功".equals(latestToast()));
        // The row is looked up again after a fresh layout, because rebinding may put a different
        // child view in that position.
        waitFor(() -> "已领取".equals(((TextView) layout(list).getChildAt(0).findViewById(R.id.counpon_get_tv)).getText().toString()));
    }

    @After
    public void shareFailsAgain() {
        // Resetting to ERROR after every test keeps a SUCCESS set by one test from leaking into
        // the next.
        ShareAction.setOutcome(ShareAction.Outcome.ERROR);
    }

    @Test
    public void shareGivesTheSharingSdksAnswer() {
        ProductDetailActivity page = open(10005);
        // SUCCESS is set after the page opens and before the share; the page reports the outcome
        // as a toast.
        ShareAction.setOutcome(ShareAction.Outcome.SUCCESS);
        shareToWeChat(page);
        waitFor(() -> "分享成功啦".equals(latestToast()));

        // no WeChat client here: the SDK's own answer
        ShareAction.setOutcome(ShareAction.Outcome.ERROR);
        // The same page shares twice; the wait ends only when the newest toast is the failure
        // text, not the earlier success.
        shareToWeChat(page);
        waitFor(() -> "分享失败啦".equals(latestToast()));
    }

    /** The title bar's share button, then the board's first channel (WeChat). */
    private static void shareToWeChat(ProductDetailActivity page) {
        page.findViewById(R.id.share_img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The board is the first GridView in the dialog's view tree. Its item view is built
        // straight from the adapter because the grid is not laid out, and choosing a channel must
        // close the board.
        GridView board = firstOf(dialog.getWindow().getDecorView(), GridView.class);
        board.performItemClick(board.getAdapter().getView(0, null, board), 0, 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void promotionOfTheProductOpensItsBundleWhichAddsToTheCart() {
        // For this variant the add-to-cart button opens a promotion choice dialog with one row
        // rather than adding the product directly.
        ProductDetailActivity page = open(10003);
        page.findViewById(R.id.btnAddCart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = dialog.findViewById(R.id.lv_dialog_promotion);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The promotion screen is started for a result, so it is read from the for-result record;
        // its intent carries both the variant id and the promotion id.
        Intent promo = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PromoDetailAcitivity.class.getName(), promo.getComponent().getClassName());
        assertEquals(10003L, promo.getLongExtra("productVariantID", 0));
        assertEquals(501L, promo.getLongExtra("promotionID", 0));

        PromoDetailAcitivity bundle =
                Robolectric.buildActivity(PromoDetailAcitivity.class, promo).setup().get();
        // The add button must exist and be shown, and the bundle's product list must have loaded a
        // product name; only then is clicking it meaningful.
        waitFor(() -> bundle.findViewById(R.id.tvAddCar) != null && bundle.findViewById(R.id.tvAddCar).isShown()
                && StartFlow.visibleTexts(bundle.getWindow().getDecorView()).toString().contains("北岸二锅头"));
        bundle.findViewById(R.id.tvAddCar).performClick();
        waitFor(() -> "已加入购物车！".equals(latestToast()));
    }

    @Test
    public void outOfStockProductOffersThePhoneOrAStorePreOrder() {
        // The location is set before the page opens; the stock dialog's phone and pre-order
        // choices are checked with it in place.
        TestUsers.locate();
        ProductDetailActivity page = open(10004);
        page.findViewById(R.id.btnAddCart).performClick();
        Dialog stock = ShadowDialog.getLatestDialog();
        // The dialog fills in after a server reply, so the wait lasts until the stock message, the
        // phone number and the pre-order choice are all visible.
        waitFor(() -> StartFlow.visibleTexts(stock.getWindow().getDecorView()).containsAll(
                Arrays.asList("库存不足", "010-66001234", "预约购买")));
        stock.findViewById(R.id.phone_layout).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-66001234", dial.getDataString());

        // The dial intent has already been taken from the record, so a second click opens a new
        // stock dialog, now the latest, for the pre-order path.
        page.findViewById(R.id.btnAddCart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bespeak_tv).performClick();
        Intent bespeak = shadowOf(page).getNextStartedActivity();
        assertEquals(BespeakCartActivity.class.getName(), bespeak.getComponent().getClassName());
        BespeakCartActivity cart =
                Robolectric.buildActivity(BespeakCartActivity.class, bespeak).setup().get();
        assertEquals("石桥老窖 浓香型 1L", ((TextView) cart.findViewById(R.id.tv_product_name)).getText().toString());
    }

    @Test
    public void reviewsTabListsTheProductsReviewsNewestFirst() {
        ProductDetailActivity page = open(10010);
        // Two reviews with one of them good give the count 2人 and a good-review rate of 50%.
        assertEquals("2人", ((TextView) page.findViewById(R.id.comment_person_num_tv)).getText().toString());
        assertEquals("好评度50%", ((TextView) page.findViewById(R.id.good_comment_percent_tv)).getText().toString());
        page.findViewById(R.id.all_comment_tv).performClick();
        ViewPager pager = page.findViewById(R.id.product_detail_view_pager);
        // The all-reviews link moves the pager to the reviews page at index 1.
        assertEquals(1, pager.getCurrentItem());
        ListView reviews = page.findViewById(R.id.lv_product_comments);
        waitFor(() -> reviews.getAdapter() != null && reviews.getAdapter().getCount() == 2);
        // Rows are built straight from the adapter. The first is the newer review, so the order
        // shows newest first.
        View first = reviews.getAdapter().getView(0, null, reviews);
        assertEquals("包装一般，酒还行", ((TextView) first.findViewById(R.id.tvComments)).getText().toString());
        View second = reviews.getAdapter().getView(1, null, reviews);
        assertEquals("泥煤味很正，回味长", ((TextView) second.findViewById(R.id.tvComments)).getText().toString());
    }

    /**
     * Depth first: v itself is returned if it matches, otherwise children are searched in order;
     * null when nothing in the tree matches.
     */
    private static <T extends View> T firstOf(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = firstOf(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ViewPager firstPager(View v) {
        return firstOf(v, ViewPager.class);
    }

    /**
     * Measures and lays out the list at exactly 1080 by 4000 pixels so that a list outside a
     * laid-out window binds its rows; returns the same list so calls can be chained.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
