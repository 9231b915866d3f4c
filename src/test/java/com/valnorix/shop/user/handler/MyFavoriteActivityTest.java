package com.valnorix.shop.user.handler;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.product.handler.ProductDetailActivity;
import com.valnorix.shop.product.handler.ProductDetailTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * U8: the favourites list shows the user's favourites, puts one in the cart with +, opens a product, and removes one
 * after the reminder.
 */
public class MyFavoriteActivityTest extends AppTest {

    /** The logged-in user lives in static fields shared with the next test classes: log out as the settings screen does. */
    @After
    public void logOut() {
        AppStatic.setUser(null);
        AppStatic.setToken("");
    }

    @Test
    public void favouritesAreListedOneIsAddedToTheCartAndOneIsRemovedAfterConfirming() throws Exception {
        TestUsers.login("13905000041");
        // Drains every queued start; the loop ends when none is left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the profile screen the login opens for a new member is left unopened
        }
        // favourited on the product pages
        for (long pv : new long[]{10001, 10002}) {
            ProductDetailActivity page = ProductDetailTest.open(pv);
            TextView count = page.findViewById(R.id.favorite_num_tv);
            String before = count.getText().toString();
            page.findViewById(R.id.favorite_layout).performClick();
            // A changed count shows the server has stored the favourite; each page compares
            // against its own starting text.
            waitFor(() -> !count.getText().toString().equals(before));
        }
        // as 我的's 我的收藏 tile sends it
        ActivityController<MyFavoriteActivity> shown = Robolectric.buildActivity(MyFavoriteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFavoriteActivity.class)).setup();
        MyFavoriteActivity fav = shown.get();
        ListView list = fav.findViewById(R.id.lvMyfavorite);
        // The adapter count shows the data has arrived. Rows are only laid out afterwards, so
        // getChildAt needs the wait that follows as well.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        waitFor(() -> list.getChildCount() == 2);
        // newest first
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString();
        assertTrue(first, first.contains("云岭陈酿 52度 500ml"));

        // + puts one in the cart: the badge counts it, and still does once the screen is back from the product page
        TextView badge = fav.findViewById(R.id.tvCartNum);
        // The expected badge is the current one plus one, e.g. "0" becomes "1". A non-numeric
        // badge text makes parseInt throw.
        String more = String.valueOf(Integer.parseInt(badge.getText().toString()) + 1);
        list.getChildAt(0).findViewById(R.id.tv_add_one_cart).performClick();
        // The badge changes synchronously on +, with no wait.
        assertEquals(more, badge.getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(fav).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Plays the return from the product page; the badge must survive the refresh done on
        // restart and resume.
        shown.pause().stop().restart().resume();
        assertEquals(more, badge.getText().toString());

        // Calls the long-click listener directly for row 0.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        Dialog remind = ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除此收藏吗?", ((TextView) remind.findViewById(R.id.tv_dialog_msg)).getText().toString());
        remind.findViewById(R.id.tv_confirm).performClick();
        // The removal goes through the server, so the list shrinks later.
        waitFor(() -> list.getAdapter().getCount() == 1);
        waitFor(() -> list.getChildCount() == 1);
        // The others-buy section is hidden.
        assertEquals(View.GONE, fav.findViewById(R.id.llOthersBuy).getVisibility());
    }
}
