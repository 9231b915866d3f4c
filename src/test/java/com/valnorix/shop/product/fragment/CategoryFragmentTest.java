/*
 * Drives the home screen from a category extra and checks that category's product list only
 * through its visible rows. The test starts HomeActivity with a categoryPage extra and waits for
 * the tab bar and pager to settle on the second page. It then reads product names from the
 * on-screen list after each user action: the first load, the price sort, a keyword with no match
 * and an empty keyword. Every read goes through names(shownList(pager)), and waitFor polls these
 * reads until the asynchronous server replies have reached the list.
 */
package com.valnorix.shop.product.fragment;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.RealTabHost;
import com.valnorix.shop.home.handler.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * C1: the "Category/葡萄酒" command opens the home screen on the 分类 tab at that category; its list holds the
 * category's products from the server, follows the price sort, and a keyword with no match in the category shows the
 * empty row until an empty keyword brings all back.
 */
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class CategoryFragmentTest extends AppTest {

    @Test
    public void categoryCommandShowsThatCategorysProductsSortedByPrice() {
        // The category is named by its text, not by an id; the activity must turn it into tab
        // index 1, which both getCurrentTag and the pager's current item confirm.
        Intent intent = new Intent().putExtra("categoryPage", "葡萄酒");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertEquals(1, home.getCurrentTag());
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        ViewPager pager = home.findViewById(R.id.view_pager);
        // Tabs and the pager position are filled in after setup returns, so both are polled
        // together rather than read once.
        waitFor(() -> tabs.getTabCount() == 4 && pager.getCurrentItem() == 1);
        assertEquals("葡萄酒", tabs.getTabAt(1).getText().toString());
        // Waiting for all three rows before comparing the order keeps the equality check from
        // running on a half-filled list.
        waitFor(() -> names(shownList(pager)).size() == 3);
        assertEquals(Arrays.asList("霞谷干红葡萄酒 750ml", "霞谷干白葡萄酒 750ml", "蓝湾赤霞珠干红 750ml"), names(shownList(pager)));

        home.findViewById(R.id.tv_order_by_price).performClick();
        // A new first name is the sign that the re-sorted reply has arrived; comparing the whole
        // list before that could still see the old order.
        waitFor(() -> names(shownList(pager)).get(0).startsWith("霞谷干白"));
        assertEquals(Arrays.asList("霞谷干白葡萄酒 750ml", "霞谷干红葡萄酒 750ml", "蓝湾赤霞珠干红 750ml"), names(shownList(pager)));
        assertEquals("价格↑", ((TextView) home.findViewById(R.id.tv_order_by_price)).getText().toString());

        EditText keyword = home.findViewById(R.id.et_search);
        keyword.setText("威士忌");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both parts must hold: no row carries a product name, and the empty-row text is present
        // and shown inside the same list.
        waitFor(() -> names(shownList(pager)).isEmpty() && shows(shownList(pager), "暂无相关商品"));
        // Clearing the box and searching again must bring back the full three-product list of the
        // category.
        keyword.setText("");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> names(shownList(pager)).size() == 3);
    }

    /** The product list of the page the pager shows. */
    private static RecyclerView shownList(ViewPager pager) {
        // The ViewPager keeps neighbouring pages attached as children too, so the page on screen
        // is the one whose left edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) page.getLayoutParams();
            RecyclerView list = page.findViewById(R.id.rv_product_list);
            if (list != null && page.getLeft() - pager.getScrollX() == 0) {
                return list;
            }
        }
        // Null when no attached page with a product list sits at the current offset; names turns
        // that into an empty list.
        return null;
    }

    // True only if the first view whose text contains the given string is shown, that is, it and
    // all its ancestors are visible.
    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0).isShown();
    }

    private static List<String> names(RecyclerView list) {
        // Idling the main looper first runs posted work such as adapter updates, so each poll sees
        // the latest data.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        if (list == null) {
            return names;
        }
        // The list has no laid-out window here, so it is measured and laid out at exactly 1080 by
        // 20000 pixels; that height lets a short list bind every row as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvName);
            // Rows without a tvName view, such as the empty row, are skipped, so an empty result
            // gives an empty list.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
