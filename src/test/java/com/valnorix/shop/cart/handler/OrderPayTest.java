package com.valnorix.shop.cart.handler;

import static com.valnorix.shop.TestUsers.latestToast;
import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPPayResultActivity;
import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.balance.BalanceTest;
import com.valnorix.shop.balance.vo.PaymentMethodVO;
import com.valnorix.shop.cart.vo.DistributionVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.user.handler.MyOrderDetailActivity;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.product.handler.ProductDetailActivity;
import com.valnorix.shop.product.handler.ProductDetailTest;
import com.valnorix.shop.user.handler.MyAddressSelectActivity;
import com.valnorix.shop.user.service.UserAddressListCallBackListener;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.valnorix.shop.user.vo.CustomerAddressVO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * K4, K8, K9: the order form filled with a saved address submits the cart's order and goes on to the payment
 * screen with its amount (an order under the free-delivery amount with the delivery fee on both); Alipay cancelled (its stand-in's default) fails and 云闪付 cancelled in UnionPay's screen
 * leaves it unpaid; paid with 云闪付 (UnionPay's stand-in told so) it ends on the success page, which shows the order
 * and the coupon it brought, and opens it; paid from a balance that covers it, it ends there too and the balance drops.
 * (货到付款 is switched off by the pay screen itself.)
 */
public class OrderPayTest extends AppTest {

    /**
     * UPPayAssistEx.setResult is static, so an answer set by one test would carry into the next.
     * Putting "cancel" back after each test keeps a "success" from leaking into another test.
     */
    @After
    public void unionPayAnswersCancelAgain() {
        UPPayAssistEx.setResult("cancel", null);
    }

    @Test
    public void orderFormWithASavedAddressSubmitsTheOrderForPayment() {
        // The intent carries the submitted order under MAKE_ORDERS_NEW and the amount to pay under
        // MAKE_ORDERS_NEW_PAY.
        Intent pay = submitOrder("13903000011");
        DistributionVO order = (DistributionVO) pay.getSerializableExtra("MAKE_ORDERS_NEW");
        assertTrue(order.getOrderCode().length() > 0);
        // ¥469.00 less the 新人礼券 the form picks by itself
        assertEquals(449.0, pay.getDoubleExtra("MAKE_ORDERS_NEW_PAY", 0), 0.001);
    }

    @Test
    public void orderUnderTheFreeDeliveryAmountShowsAndIsChargedTheSameTotal() {
        TestUsers.login("13903000015");
        ProductDetailActivity page = ProductDetailTest.open(10009); // 麦田小麦白啤, ¥95.00, under the ¥99 of free delivery
        TextView badge = page.findViewById(R.id.cart_number_tv);
        waitFor(() -> page.findViewById(R.id.btnAddCart).isShown());
        // The badge is read before adding, so the wait below looks for one more than whatever the
        // cart held.
        String more = String.valueOf(Integer.parseInt(badge.getText().toString()) + 1);
        page.findViewById(R.id.btnAddCart).performClick();
        waitFor(() -> more.equals(badge.getText().toString()));
        // count is 1, so the cart must read (1) before 結算 is tapped.
        MakeOrdersActivityNew form = orderForm("13903000015", page, 1).get();
        // ¥95.00 for the product plus ¥8.00 delivery makes ¥103.00. The pay screen must charge the
        // same total, fee included.
        assertEquals("¥103.00", text(form, R.id.tvPriceTotalPay));
        assertEquals("¥103.00", text(openPay(submit(form)), R.id.tv_howmanymoney));
    }

    @Test
    public void paymentNotMadeLeavesTheOrderUnpaidOnThePayScreen() {
        MakeOrdersPayMethodActivity screen = openPay(submitOrder("13903000012"));
        assertEquals("¥449.00", text(screen, R.id.tv_howmanymoney));

        // Alipay answers that the user cancelled
        choose(screen, "支付宝支付");
        screen.findViewById(R.id.btn_checkout).performClick();
        waitFor(() -> "支付失败".equals(latestToast()));

        // UnionPay's screen answers that the user cancelled
        choose(screen, "云闪付");
        screen.findViewById(R.id.btn_checkout).performClick();
        // The cancelled answer reaches the screen only once the plugin's result has been handed
        // back.
        unionPayScreen(screen);
        waitFor(() -> "支付已取消".equals(latestToast()));

        // The screen stays open, and none of the activities it started is the success page.
        assertFalse(screen.isFinishing());
        // Drains every started intent until getNextStartedActivity gives null.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertFalse(PaySuccessActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void orderPaidWithUnionPayEndsOnTheSuccessPageWithTheOrder() {
        Intent pay = submitOrder("13903000013");
        String code = ((DistributionVO) pay.getSerializableExtra("MAKE_ORDERS_NEW")).getOrderCode();
        MakeOrdersPayMethodActivity screen = openPay(pay);
        choose(screen, "云闪付");
        // This is set before the tap, so the plugin screen the tap opens answers success.
        UPPayAssistEx.setResult("success", "signed-result");
        screen.findViewById(R.id.btn_checkout).performClick();
        unionPayScreen(screen);

        Intent done = MyCartActivityTest.started(PaySuccessActivity.class);
        assertEquals(code, done.getStringExtra("OrderCode"));
        // 0 means the order is not cash on delivery. The -1 default would show the extra was never
        // sent.
        assertEquals(0, done.getIntExtra("isCashOnDelivery", -1));
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, done).setup().get();
        assertEquals("支付成功", text(success, R.id.tvTitle));
        // The amount the form charged: ¥469.00 less the ¥20.00 coupon is ¥449.00.
        waitFor(() -> "订单金额：¥449.00".equals(text(success, R.id.other_order_price_tv)));
        assertEquals("等待门店配货", text(success, R.id.other_send_state_tv));
        // the order's coupon, put in the member's account
        waitFor(() -> "1张优惠券已放入您的账户内".equals(text(success, R.id.coupon_tips_tv)));

        success.findViewById(R.id.check_order_detail_btn).performClick();
        Intent detail = MyCartActivityTest.started(MyOrderDetailActivity.class);
        assertEquals(code, detail.getStringExtra("OrderCode"));
    }

    @Test
    public void orderPaidFromTheBalanceEndsOnTheSuccessPageAndTheBalanceDrops() {
        Intent pay = submitOrder("13903000014");
        // The recharge comes after submitting and before the pay screen opens, so the screen loads
        // the raised balance.
        BalanceTest.rechargePaid();
        MakeOrdersPayMethodActivity screen = openPay(pay);
        // ¥530.00 covers ¥449.00: the screen picks 余额 itself
        assertEquals("余额：¥530.00", text(screen, R.id.tv_balance_value));
        // No method is chosen, so the tap pays with the balance the screen picked.
        screen.findViewById(R.id.btn_checkout).performClick();

        Intent done = MyCartActivityTest.started(PaySuccessActivity.class);
        assertEquals(((DistributionVO) pay.getSerializableExtra("MAKE_ORDERS_NEW")).getOrderCode(), done.getStringExtra("OrderCode"));
        // ¥530.00 − ¥449.00 leaves ¥81.00, which the recharge screen must show.
        BalanceTest.openRecharge("81.00");
    }

    /** UnionPay's screen the pay screen opened, run to its answer and handed back as the system does. */
    private static void unionPayScreen(MakeOrdersPayMethodActivity screen) {
        // The pay screen started the plugin for a result. Its result code and intent go back
        // through receiveResult, as onActivityResult would get them.
        ShadowActivity.IntentForResult asked = MyCartActivityTest.startedForResult(screen, UPPayResultActivity.class);
        UPPayResultActivity plugin = Robolectric.buildActivity(UPPayResultActivity.class, asked.intent).setup().get();
        shadowOf(screen).receiveResult(asked.intent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
    }

    /**
     * Logs phone in, saves a delivery address for it, puts the test shop's first product in the cart and settles it;
     * on the order form picks the saved address and taps 提交订单. Gives the payment screen's intent.
     */
    static Intent submitOrder(String phone) {
        return submit(orderForm(phone).get());
    }

    /** Taps 提交订单 on the order form; gives the payment screen's intent. */
    public static Intent submit(MakeOrdersActivityNew form) {
        form.findViewById(R.id.tvSubmit).performClick();
        return MyCartActivityTest.started(MakeOrdersPayMethodActivity.class);
    }

    /**
     * Logs phone in, puts the test shop's first product (¥469.00) in the cart and goes on to the order form as
     * {@link #orderForm(String, ProductDetailActivity, int)} does, with the new member's 新人礼券 picked by the form.
     */
    public static ActivityController<MakeOrdersActivityNew> orderForm(String phone) {
        TestUsers.login(phone);
        // count 1: the cart holds just the product added from its detail screen.
        ActivityController<MakeOrdersActivityNew> controller = orderForm(phone, MyCartActivityTest.addFromDetail(), 1);
        // The form must pick the new member's 新人礼券, or the ¥449.00 the tests expect would not
        // hold.
        assertTrue(text(controller.get(), R.id.tvSelectedCoupon).startsWith("新人礼券"));
        return controller;
    }

    /**
     * For the logged-in member phone, who has just put a product in the cart on its detail screen (count items in the
     * cart): saves a delivery address for them, opens the cart from the detail screen and settles it; gives the order
     * form, with its coupons loaded and the address picked on the address screen.
     */
    public static ActivityController<MakeOrdersActivityNew> orderForm(String phone, ProductDetailActivity detail, int count) {
        saveAddress(phone);
        detail.findViewById(R.id.goto_cart_layout).performClick();
        MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class, MyCartActivityTest.started(MyCartActivity.class)).setup().get();
        // 结算 goes on only once the cart's promotions have come back (its isLargePromation; nothing on screen shows it)
        waitFor(() -> ("(" + count + ")").equals(text(cart, R.id.tvNumAll))
                && (boolean) ReflectionHelpers.getField(cart, "isLargePromation"));
        cart.findViewById(R.id.tvSettlement).performClick();
        ActivityController<MakeOrdersActivityNew> controller = Robolectric.buildActivity(MakeOrdersActivityNew.class,
                MyCartActivityTest.started(MakeOrdersActivityNew.class)).setup();
        MakeOrdersActivityNew form = controller.get();
        // The coupon line fills in only once the form's coupons have loaded.
        waitFor(() -> text(form, R.id.tvSelectedCoupon).length() > 0);
        form.findViewById(R.id.selsect_address_tv).performClick();
        MyAddressSelectActivity addresses = Robolectric.buildActivity(MyAddressSelectActivity.class,
                MyCartActivityTest.started(MyAddressSelectActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) addresses.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // This waits for at least one real address row, with header and footer rows not counted.
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0);
        // the screen's list has the pull-to-refresh header first (see MyAddressSelectActivity.onItemClick)
        list.performItemClick(list.getChildAt(1), 1, 0);
        // The form shows the picked address once the address screen's result reaches it.
        waitFor(() -> text(form, R.id.selsect_address_tv_address).contains("3号楼2单元101"));
        return controller;
    }

    /** An address the user saved before (at the test device's place, inside the store's range). */
    public static void saveAddress(String phone) {
        CustomerAddressVO address = new CustomerAddressVO();
        address.setCustomerName("张三");
        address.setCustomerPhone(phone);
        address.setCityName("北京市");
        address.setCityCode(AppStatic.getCityStateVO().getAddressCityCode());
        address.setAddressHeader("西城区");
        address.setAddress("西单北大街");
        address.setAddressAdditionalInfo("3号楼2单元101");
        // The coordinates come from the amap.location system properties, so they match the place
        // the test device reports.
        address.setLatitude(System.getProperty("amap.location.lat"));
        address.setLongitude(System.getProperty("amap.location.lng"));
        // The address belongs to the logged-in user, so this must run after login.
        address.setUserID(AppStatic.getUser().getUserID());
        boolean[] saved = {false};
        UserServiceImpl users = new UserServiceImpl();
        users.setAddOrUpdateAddressCallbackListener(new UserAddressListCallBackListener() {
            @Override
            public void OnSuccess(ResultBusinessVO<List<CustomerAddressVO>> rs) {
                // Only code 1 counts as saved. Any other answer leaves saved[0] false and the wait
                // below does not end.
                saved[0] = rs.getCode() == 1;
            }

            @Override
            public void OnFailure(ServiceException se) {
            }
        });
        users.addOrUpdateAddress(address, true, false);
        waitFor(() -> saved[0]);
    }

    private static MakeOrdersPayMethodActivity openPay(Intent pay) {
        MakeOrdersPayMethodActivity screen = Robolectric.buildActivity(MakeOrdersPayMethodActivity.class, pay).setup().get();
        // The balance line fills in only after the member's balance has loaded, and the tests read
        // and pay against it.
        waitFor(() -> text(screen, R.id.tv_balance_value).startsWith("余额"));
        return screen;
    }

    /** Taps the payment method named in the screen's list. */
    private static void choose(MakeOrdersPayMethodActivity screen, String name) {
        ListView methods = screen.findViewById(R.id.lv_payment_method);
        for (int i = 0; i < methods.getAdapter().getCount(); i++) {
            if (((PaymentMethodVO) methods.getAdapter().getItem(i)).getName().equals(name)) {
                // getChildAt takes a position among the visible children, so the first visible
                // position is subtracted.
                methods.performItemClick(methods.getChildAt(i - methods.getFirstVisiblePosition()), i, i);
                return;
            }
        }
        // This throws rather than tapping nothing, so a renamed method fails here.
        throw new AssertionError("no payment method " + name);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
