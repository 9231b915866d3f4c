package com.valnorix.shop.cart.handler;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.product.handler.ProductDetailActivity;
import com.valnorix.shop.user.handler.UserLoginActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * K1-K3: a product added from its detail screen counts on the cart badge and shows in the cart; the cart's quantity
 * editor and check box change its total and a long press deletes a row; 结算 asks a guest to log in first, then goes
 * on to the order form.
 */
public class MyCartActivityTest extends AppTest {

    /**
     * Must match the name the test shop gives product 10001; addFromDetail waits for it.
     */
    private static final String NAME = "云岭清香型白酒 53度 500ml";

    @Test
    public void productAddedOnItsDetailScreenCountsOnTheBadgeAndOpensInTheCart() {
        TestUsers.login("13903000001");
        ProductDetailActivity detail = addFromDetail();

        detail.findViewById(R.id.goto_cart_layout).performClick();
        MyCartActivity cart = open(detail);
        waitFor(() -> total(cart).equals("¥469.00"));
        assertEquals(NAME, text(row(cart), R.id.tvName));
        assertEquals("1", text(row(cart), R.id.tvNum));
    }

    @Test
    public void quantityEditorAndCheckBoxChangeTheCartTotalAndALongPressDeletesTheRow() {
        TestUsers.login("13903000002");
        ProductDetailActivity detail = addFromDetail();
        MyCartActivity cart = open(detail.findViewById(R.id.goto_cart_layout), detail);
        waitFor(() -> total(cart).equals("¥469.00"));

        row(cart).findViewById(R.id.tvNum).performClick();
        ShadowActivity.IntentForResult asked = startedForResult(cart, AdjustmentNumActivity.class);
        AdjustmentNumActivity editor = Robolectric.buildActivity(AdjustmentNumActivity.class, asked.intent).setup().get();
        ((EditText) editor.findViewById(R.id.etNum)).setText("3");
        editor.findViewById(R.id.btnDetermine).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(cart).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // 469 × 3 = 1407.
        waitFor(() -> total(cart).equals("¥1407.00"));
        assertEquals("3", text(row(cart), R.id.tvNum));

        ((CheckBox) row(cart).findViewById(R.id.cbCheck)).performClick();
        // Unchecking the only row leaves nothing counted in the total.
        waitFor(() -> total(cart).equals("¥0.00"));

        // a long press asks before deleting the row; the cart is then empty
        ListView list = cart.findViewById(R.id.lvList);
        list.getOnItemLongClickListener().onItemLongClick(list, row(cart), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> cart.findViewById(R.id.llEmpty).isShown());
    }

    @Test
    public void settlementAsksAGuestToLogInAndThenGoesOnToTheOrderForm() {
        // a member who has logged out (the suite's earlier tests logged others in) fills the cart as a guest
        String phone = "13903000003";
        TestUsers.login(phone);
        // Clearing the user and the token logs the registered member out, so the cart is filled as
        // a guest.
        AppStatic.setUser(null);
        AppStatic.setToken("");
        addFromDetail();
        ActivityController<MyCartActivity> shown = Robolectric.buildActivity(MyCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCartActivity.class)).setup();
        MyCartActivity cart = shown.get();
        // 结算 goes on only once the cart's promotions have come back (its isLargePromation; nothing on screen shows it)
        waitFor(() -> total(cart).equals("¥469.00") && (boolean) ReflectionHelpers.getField(cart, "isLargePromation"));
        cart.findViewById(R.id.tvSettlement).performClick();
        ShadowActivity.IntentForResult asked = startedForResult(cart, UserLoginActivity2.class);
        // This extra makes the login screen return to the cart instead of going elsewhere.
        assertEquals(true, asked.intent.getBooleanExtra("fromShoppingcart", false));

        // logs in with an SMS code on the login screen the cart opened, the cart stopped beneath it
        shown.pause().stop();
        UserLoginActivity2 login = Robolectric.buildActivity(UserLoginActivity2.class, asked.intent).setup().get();
        ((EditText) login.findViewById(R.id.loginaccount)).setText(phone);
        login.findViewById(R.id.tv_sms).performClick();
        waitFor(() -> server.lastVerifyCode(phone) != null); // the registration's code was spent
        ((EditText) login.findViewById(R.id.loginpassword)).setText(server.lastVerifyCode(phone));
        login.findViewById(R.id.llLoginSubmit).performClick();
        waitFor(login::isFinishing);
        shown.restart();
        // Between restart and resume, as Android delivers a result before onResume.
        shadowOf(cart).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        shown.resume();

        // the guest's row is synced to the member's cart and the order form opens without a second tap
        Intent order = started(MakeOrdersActivityNew.class);
        // After login the cart starts the order form by itself; the extras carry the cart flag and
        // the normal order type.
        assertEquals("1", order.getStringExtra("MAKE_ORDERS_CART"));
        assertEquals("Normal", order.getStringExtra("TypeKey"));
        assertEquals("¥469.00", total(cart));
    }

    /** The detail screen of the test shop's first product, after its 加入购物车 was tapped once. */
    static ProductDetailActivity addFromDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra("productVariantID", 10001L);
        intent.putExtra("promotionID", 0L);
        intent.putExtra("promotionItemID", 0L);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // the name is shown by the detail's first page, a fragment added once the product has come
        waitFor(() -> detail.findViewById(R.id.btnAddCart).isShown() && detail.findViewById(R.id.product_name_tv) != null
                && NAME.equals(text(detail, R.id.product_name_tv)));
        TextView badge = detail.findViewById(R.id.cart_number_tv);
        // The badge holds a count; adding one must raise it by exactly one, e.g. "0" to "1".
        String before = badge.getText().toString();
        detail.findViewById(R.id.btnAddCart).performClick();
        waitFor(() -> String.valueOf(Integer.parseInt(before) + 1).equals(badge.getText().toString()));
        return detail;
    }

    /** The cart screen the detail screen's cart button opened. */
    private static MyCartActivity open(ProductDetailActivity detail) {
        return Robolectric.buildActivity(MyCartActivity.class, started(MyCartActivity.class)).setup().get();
    }

    /**
     * The next screen of type the app started, waited for; screens started before it by other steps (the login
     * screen's profile prompt) are passed over.
     */
    public static Intent started(Class<? extends Activity> type) {
        // An array so the lambda can set the match it finds.
        Intent[] found = {null};
        waitFor(() -> {
            Intent next;
            // Intents of other types are taken off the queue and dropped. The loop stops at the
            // first match, so later intents stay queued for the next call.
            while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without a component are passed over.
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static MyCartActivity open(android.view.View cartButton, ProductDetailActivity detail) {
        cartButton.performClick();
        return open(detail);
    }

    /** As {@link #started}, for a screen started for a result. */
    static ShadowActivity.IntentForResult startedForResult(Activity by, Class<? extends Activity> type) {
        ShadowActivity.IntentForResult[] found = {null};
        waitFor(() -> {
            ShadowActivity.IntentForResult next;
            // Reads only the given activity's for-result queue, dropping non-matching entries as
            // started does.
            while (found[0] == null && (next = shadowOf(by).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null && type.getName().equals(next.intent.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static android.view.View row(MyCartActivity cart) {
        ListView list = cart.findViewById(R.id.lvList);
        // The first laid-out row; null while the list has no child.
        return list.getChildAt(0);
    }

    private static String total(MyCartActivity cart) {
        return text(cart, R.id.tvPriceTotal);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
