/*
 * Covers the search page, the result page and the coupon-filtered result list. Each test builds
 * its activities with Robolectric and reads the result RecyclerView through names, which drains
 * the main looper and lays the list out before collecting the row names. waitFor polls such reads
 * until the server replies arrive. Started screens are checked through the shadow's record of
 * started intents. The coupon case builds the result page from the intent produced by the coupon
 * centre.
 */
package com.valnorix.shop.product.handler;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.user.handler.GetMoreCouponActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * C2-C4: the search page with the server's hot keywords and the local history, the result list with its sorts and
 * quick add to cart, and the list of products a coupon can be used on, from the coupon centre's 去使用.
 */
public class ProductSearchTest extends AppTest {

    /** The logged-in user lives in static fields shared with the next tests: log out as the settings screen does. */
    @After
    public void logOut() {
        AppStatic.setUser(null);
        AppStatic.setToken("");
    }

    @Test
    public void searchOpensResultsForTypedAndHotKeywordsKeepsHistoryAndRefusesAnEmptyKeyword() {
        ActivityController<ProductSearchActivity> c = Robolectric.buildActivity(ProductSearchActivity.class,
                new Intent()).setup();
        ProductSearchActivity page = c.get();
        TagFlowLayout hot = page.findViewById(R.id.tfl_recommend);
        // Hot keywords come from the server, so the wait lasts until all four chips have been
        // added.
        waitFor(() -> hot.getChildCount() == 4);
        assertEquals("云岭", ((TextView) hot.getChildAt(0)).getText().toString());

        // an empty box searches nothing
        page.findViewById(R.id.tvSearch).performClick();
        // getNextStartedActivity returns null when nothing was started, which shows the empty
        // search went nowhere.
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        ((EditText) page.findViewById(R.id.etSearchKey)).setText("葡萄酒");
        // With text in the box the same button opens the result page and passes the typed keyword.
        page.findViewById(R.id.tvSearch).performClick();
        Intent results = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("葡萄酒", results.getStringExtra("keyword"));

        // a hot keyword with a navigation URL goes where the URL says
        hot.getChildAt(3).performClick();
        // The fourth chip carries a navigation URL, so it opens the coupon centre instead of a
        // result page.
        assertEquals(GetMoreCouponActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The pause and resume cycle runs before the history is read. The list then holds the hot
        // keyword's entry first and the typed keyword second, so the newest entry comes first.
        c.pause().resume();
        ListView history = page.findViewById(R.id.lvLocalKey);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_search_log).getVisibility());
        assertEquals("领券中心", history.getAdapter().getItem(0));
        assertEquals("葡萄酒", history.getAdapter().getItem(1));
        // Clearing empties the history adapter and hides the whole history section.
        page.findViewById(R.id.tvClear).performClick();
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.ll_search_log).getVisibility());

        // the results page opened without a keyword asks for one
        Robolectric.buildActivity(ProductSearchResultActivity.class, new Intent().putExtra("keyword", "")).setup();
        // The result page checks its own keyword extra, so an empty one gives a toast.
        assertEquals("请填写关键词", com.valnorix.shop.TestUsers.latestToast());
    }

    @Test
    public void resultsAreSortedByPriceBothWaysAndAddToTheCart() {
        Intent intent = new Intent().putExtra("keyword", "白酒");
        ProductSearchResultActivity page = Robolectric.buildActivity(ProductSearchResultActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_product_list);
        // The unsorted results come in the server's order.
        waitFor(() -> names(list).size() == 4);
        assertEquals(Arrays.asList("云岭清香型白酒 53度 500ml", "云岭陈酿 52度 500ml", "北岸二锅头 42度 500ml",
                "石桥老窖 浓香型 1L"), names(list));

        // The first click on price puts the cheapest first; the second click reverses the order,
        // so the other end of the list leads.
        page.findViewById(R.id.tv_order_by_price).performClick();
        waitFor(() -> names(list).get(0).startsWith("北岸"));
        assertEquals(Arrays.asList("北岸二锅头 42度 500ml", "石桥老窖 浓香型 1L", "云岭陈酿 52度 500ml",
                "云岭清香型白酒 53度 500ml"), names(list));
        page.findViewById(R.id.tv_order_by_price).performClick();
        waitFor(() -> names(list).get(0).startsWith("云岭清香"));

        // Sorting by sales also puts the same product first, so the wait looks for that name
        // again.
        page.findViewById(R.id.tv_order_by_sales).performClick();
        waitFor(() -> names(list).get(0).startsWith("北岸"));

        // 云岭陈酿 (in stock, no promotion): + adds it to the cart and raises the badge
        // a new install's cart is empty: wait for the count the page asked for (a count left by an earlier test goes)
        waitFor(() -> AppStatic.Cart_Num == 0);
        // + takes only once the page's stock reply has come back; nothing on screen shows it before
        waitFor(() -> ReflectionHelpers.<Boolean>getField(page, "hasStockData"));
        // rowOf lays out the list and finds the row by its exact name; it throws if the row is
        // missing, so a renamed product fails here.
        rowOf(list, "云岭陈酿 52度 500ml").findViewById(R.id.tv_add_one_cart).performClick();
        // The badge is polled because it updates after the add-to-cart reply; the static count and
        // the row's quantity must then agree with it.
        waitFor(() -> ((TextView) page.findViewById(R.id.tvCartNum)).getText().toString().equals("1"));
        assertEquals(1, AppStatic.Cart_Num);
        assertEquals("1", ((TextView) rowOf(list, "云岭陈酿 52度 500ml").findViewById(R.id.tv_product_to_cart_qty)).getText().toString());
    }

    @Test
    public void couponsUseListsTheCouponsTermsAndOnlyTheProductsItCovers() {
        TestUsers.login("13913000001");
        GetMoreCouponActivity centre = Robolectric.buildActivity(GetMoreCouponActivity.class, new Intent()).setup().get();
        RecyclerView rows = centre.findViewById(R.id.recycler_view);
        // The coupon centre needs a logged-in user; at least two rows must be bound before the
        // second one is used.
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() >= 2);
        // Taking the second coupon is what reveals its go-to-use button, which is polled for
        // before being clicked.
        rows.getChildAt(1).findViewById(R.id.counpon_user_tv_1).performClick();
        waitFor(() -> rows.getChildAt(1).findViewById(R.id.counpon_goto_use_tv).isShown());
        rows.getChildAt(1).findViewById(R.id.counpon_goto_use_tv).performClick();
        Intent use = shadowOf(centre).getNextStartedActivity();
        assertEquals(ProductSearchResultActivity.class.getName(), use.getComponent().getClassName());
        // The result page is built from the coupon centre's intent, with no keyword extra; it must
        // show the coupon's title and only the covered products.
        ProductSearchResultActivity page = Robolectric.buildActivity(ProductSearchResultActivity.class, use).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_product_list);
        waitFor(() -> names(list).size() == 3);
        assertEquals(Arrays.asList("霞谷干红葡萄酒 750ml", "霞谷干白葡萄酒 750ml", "蓝湾赤霞珠干红 750ml"), names(list));
        assertEquals("以下商品可以使用满100减15优惠券", ((TextView) page.findViewById(R.id.tv_titel)).getText().toString());
        // The filter bar is hidden in this coupon mode.
        assertEquals(View.GONE, page.findViewById(R.id.ll_filter).getVisibility());
    }

    /**
     * The main looper is drained, then the list is laid out at exactly 1080 by 20000 pixels so
     * every row is bound. Unlike the category test's helper there is no null check, so the list
     * must exist.
     */
    private static List<String> names(RecyclerView list) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvName);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Names are collected first only to lay out the list and bind its rows; the match on the name
     * is exact.
     */
    private static View rowOf(RecyclerView list, String name) {
        names(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tvName);
            if (tv != null && tv.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
