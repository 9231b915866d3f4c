/*
 * Checks my coupons, the add-by-code dialog and the coupon centre, each test logging in a
 * different user first. The add dialog is built from the intent its parent started and submits the
 * code to the server. The dialog finishes itself with a result code, and the toast is read only
 * after the wait for that finish. Results are handed back to the coupon list by hand with
 * receiveResult.
 */
package com.valnorix.shop.user;

import static com.valnorix.shop.TestUsers.latestToast;
import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.user.fragment.MycouponsFragmentActivityDialog;
import com.valnorix.shop.user.handler.GetMoreCouponActivity;
import com.valnorix.shop.user.handler.MyCouponActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** R1-R3: my coupons, adding one by its code, and taking one in the coupon centre. */
public class MyCouponsTest extends AppTest {

    @Test
    public void myCouponsListTheWelcomeCouponAndUsingItOpensTheCategories() {
        TestUsers.login("13904000011");
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, new Intent()).setup().get();
        ListView list = coupons.findViewById(R.id.lvcouPonsList);
        // Both the adapter count and the child count must reach one before getChildAt(0) can be
        // read.
        waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        assertEquals("新人礼券", ((TextView) list.getChildAt(0).findViewById(R.id.coupon_acitivityName)).getText().toString());

        // Using a coupon opens the home screen with homePage 1; the more-coupons link opens the
        // coupon centre.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent use = shadowOf(coupons).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), use.getComponent().getClassName());
        assertEquals(1, use.getIntExtra("homePage", -1));
        coupons.findViewById(R.id.more_coupon_layout).performClick();
        assertEquals(GetMoreCouponActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCouponAddedByItsCodeGoesToTheTopOfMyCoupons() {
        TestUsers.login("13904000012");
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, new Intent()).setup().get();
        ListView list = coupons.findViewById(R.id.lvcouPonsList);
        waitFor(() -> list.getAdapter().getCount() == 1);
        coupons.findViewById(R.id.re_bottom).performClick();
        // The add dialog is started for a result; its record gives the intent to build the dialog
        // with and to match the result later.
        ShadowActivity.IntentForResult add = shadowOf(coupons).getNextStartedActivityForResult();

        MycouponsFragmentActivityDialog dialog = Robolectric.buildActivity(MycouponsFragmentActivityDialog.class, add.intent).setup().get();
        ((EditText) dialog.findViewById(R.id.coupons_code)).setText("CC2024B");
        dialog.findViewById(R.id.right_tv).performClick();
        // The dialog finishes only after the server reply; result code 1001 marks a successful
        // add.
        waitFor(dialog::isFinishing);
        assertEquals("优惠券添加成功", latestToast());
        assertEquals(1001, shadowOf(dialog).getResultCode());

        // The result is delivered by hand because Robolectric does not pass it back on its own.
        // The list then reloads to two coupons with the new one on top.
        shadowOf(coupons).receiveResult(add.intent, 1001, shadowOf(dialog).getResultIntent());
        waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        assertEquals("葡萄酒满100减15", ((TextView) list.getChildAt(0).findViewById(R.id.coupon_acitivityName)).getText().toString());
    }

    @Test
    public void addingACouponRefusesAnEmptyUnknownOrAlreadyAddedCode() {
        TestUsers.login("13904000013");
        MycouponsFragmentActivityDialog dialog = Robolectric.buildActivity(MycouponsFragmentActivityDialog.class, new Intent()).setup().get();
        EditText code = dialog.findViewById(R.id.coupons_code);
        // With an empty code the toast appears at once and the dialog stays open.
        dialog.findViewById(R.id.right_tv).performClick();
        assertEquals("优惠券码不能为空", latestToast());
        assertFalse(dialog.isFinishing());

        code.setText("NOSUCHCODE");
        dialog.findViewById(R.id.right_tv).performClick();
        // An unknown code also finishes the dialog, but with result code 1002.
        waitFor(dialog::isFinishing);
        assertEquals("不存在此优惠券码", latestToast());
        assertEquals(1002, shadowOf(dialog).getResultCode());

        // bind adds the code once successfully, so the second dialog with the same code must get
        // the already-bound toast.
        bind("CC2024A");
        MycouponsFragmentActivityDialog again = Robolectric.buildActivity(MycouponsFragmentActivityDialog.class, new Intent()).setup().get();
        ((EditText) again.findViewById(R.id.coupons_code)).setText("CC2024A");
        again.findViewById(R.id.right_tv).performClick();
        waitFor(again::isFinishing);
        assertEquals("优惠券已经绑定过", latestToast());
    }

    @Test
    public void takingACouponInTheCentreShowsItAsTakenAndInMyCoupons() {
        TestUsers.login("13904000014");
        GetMoreCouponActivity centre = Robolectric.buildActivity(GetMoreCouponActivity.class, new Intent()).setup().get();
        RecyclerView rows = centre.findViewById(R.id.recycler_view);
        // At least two coupon rows must be bound before the first row is read.
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() >= 2);
        View first = rows.getChildAt(0);
        assertEquals("全场满300减30", ((TextView) first.findViewById(R.id.coupon_name_tv)).getText().toString());
        first.findViewById(R.id.counpon_user_tv_1).performClick();
        waitFor(() -> "领取成功".equals(latestToast()));
        // Once taken, the row shows its go-to-use button; the wait lasts until the row has been
        // rebound.
        waitFor(() -> rows.getChildAt(0).findViewById(R.id.counpon_goto_use_tv).isShown());

        // A fresh coupon list must hold two coupons with the taken one first.
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, new Intent()).setup().get();
        ListView list = coupons.findViewById(R.id.lvcouPonsList);
        waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        assertEquals("全场满300减30", ((TextView) list.getChildAt(0).findViewById(R.id.coupon_acitivityName)).getText().toString());
    }

    /**
     * Opens a fresh add dialog, submits the code and waits for the dialog to finish; the success
     * toast assertion fails if the code was unknown or already bound.
     */
    private static void bind(String code) {
        MycouponsFragmentActivityDialog dialog = Robolectric.buildActivity(MycouponsFragmentActivityDialog.class, new Intent()).setup().get();
        ((EditText) dialog.findViewById(R.id.coupons_code)).setText(code);
        dialog.findViewById(R.id.right_tv).performClick();
        waitFor(dialog::isFinishing);
        assertEquals("优惠券添加成功", latestToast());
    }
}
