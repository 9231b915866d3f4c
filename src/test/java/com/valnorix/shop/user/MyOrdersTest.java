/*
 * Drives the app's order screens under Robolectric from end to end. Each test logs a member in
 * with TestUsers.login and places an order with placeOrder through the product page, the cart and
 * the order form. It then builds the list, detail, payment, review or web screens from the Intents
 * its taps start, and checks what they show. The helpers row, dialogShowing, payScreenShows and
 * openDetail poll with waitFor until asynchronous answers have been drawn, so each check runs only
 * after its screen has filled in. Each test logs in with its own phone number.
 */
package com.valnorix.shop.user;

import static com.valnorix.shop.TestUsers.latestToast;
import static com.valnorix.shop.cart.handler.MyCartActivityTest.started;
import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.RealTabHost;
import com.valnorix.shop.StartFlow;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.cart.handler.MakeOrdersActivityNew;
import com.valnorix.shop.cart.handler.MakeOrdersActivityNewTest;
import com.valnorix.shop.cart.handler.MakeOrdersPayMethodActivity;
import com.valnorix.shop.cart.handler.OrderPayTest;
import com.valnorix.shop.cart.vo.DistributionVO;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.product.handler.ProductDetailActivity;
import com.valnorix.shop.product.handler.ProductDetailTest;
import com.valnorix.shop.user.handler.MyCommentOrderItemActivity2;
import com.valnorix.shop.user.handler.MyCommentedOrderActivity;
import com.valnorix.shop.user.handler.MyOrderActivity;
import com.valnorix.shop.user.handler.MyOrderDetailActivity;
import com.valnorix.shop.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * O1-O6: the order screens, for a member who ordered two 云岭清香型白酒 (¥469.00 each; the new member's ¥20 coupon off)
 * through the product page, the cart and the order form. The list is opened from 我的 → 全部订单 once; the other tests open it with the Intent
 * that button sends, and the detail from a row's product area.
 */
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MyOrdersTest extends AppTest {

    @Test
    public void orderListFromTheMeTabShowsTheUnpaidOrderWithItsButtons() {
        // The callback given to StartFlow does nothing; toHome brings up the home screen, whose 我的
        // tab holds the 全部订单 button tapped below.
        StartFlow flow = new StartFlow((name, root) -> { });
        HomeActivity home = flow.toHome();
        TestUsers.login("13904000001");
        // Worked total: two bottles at ¥469.00 are ¥938.00, and less the ¥20 coupon that gives the
        // 918.00 the row and the payment screen expect.
        String code = placeOrder("13904000001", 10001, "");
        // Tab index 3 holds all_order_layout. The click only starts an Intent, so the list
        // activity is built from the Intent that started gives for its class.
        flow.tab(home, 3);
        home.findViewById(R.id.all_order_layout).performClick();
        // setup takes the activity through create, start and resume, which sends the list request;
        // row then waits for the answer to be drawn.
        MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class, started(MyOrderActivity.class)).setup().get();
        View row = row(list, code);

        // texts keeps only shown text views, so these checks also fail when the status, the
        // product line or the amount is hidden.
        List<String> texts = texts(row);
        assertTrue(texts.toString(), texts.contains("待付款"));
        assertTrue(texts.toString(), texts.contains("云岭清香型白酒 53度 500ml x2"));
        assertTrue(texts.toString(), texts.contains("918.00"));
        assertTrue(shown(list, "当前订单"));
        // Both taps start an Activity, and started picks the Intent for the named class, so the
        // payment and detail Intents can be checked one after the other from the same row.
        row.findViewById(R.id.continue_pay_tv).performClick();
        payScreenShows(started(MakeOrdersPayMethodActivity.class), "¥918.00");
        row.findViewById(R.id.product_layout).performClick();
        assertEquals(code, started(MyOrderDetailActivity.class).getStringExtra("OrderCode"));
    }

    @Test
    public void orderDetailShowsTheOrderAndCopiesItsCode() {
        TestUsers.login("13904000002");
        String code = placeOrder("13904000002", 10001, "");
        MyOrderDetailActivity detail = openDetail(openList(), code);

        // The detail shows the ¥938.00 goods total and the -¥20.00 coupon, while the payment
        // screen reached from tv_goto_pay asks for ¥918.00, the total less the coupon.
        assertEquals("待付款", text(detail, R.id.tv_order_status));
        // The receiver's name and phone sit in one text view, joined by two ideographic spaces.
        assertEquals("张三　　13904000002", text(detail, R.id.tv_receiver_name_phone));
        assertEquals("¥938.00", text(detail, R.id.tv_product_total_price));
        assertEquals("-¥20.00", text(detail, R.id.tv_coupon_face_values));
        assertEquals("¥938.00", text(detail, R.id.tv_total_to_pay));
        assertTrue(detail.findViewById(R.id.tv_order_cancel).isShown());
        detail.findViewById(R.id.tv_goto_pay).performClick();
        payScreenShows(started(MakeOrdersPayMethodActivity.class), "¥918.00");

        // Copying puts the bare code on the clipboard, which is read back from the first item of
        // the primary clip.
        detail.findViewById(R.id.tv_order_code_to_copy).performClick();
        assertEquals("订单号已复制", latestToast());
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void cancellingFromTheListMovesTheOrderToHistoryWithItsReason() {
        TestUsers.login("13904000003");
        String code = placeOrder("13904000003", 10001, "");
        MyOrderActivity list = openList();
        row(list, code).findViewById(R.id.cancel_order_tv).performClick();

        // The latest dialog is the reason picker the cancel tap opened. Tapping its right button
        // before a reason is picked only shows a toast and leaves the picker open.
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.tv_the_right).performClick();
        assertEquals("请选择取消订单原因", latestToast());
        assertTrue(reasons.isShowing());
        // Reason index 1 is the one the detail later shows as 商家无法配送.
        pickReason(reasons, 1);
        reasons.findViewById(R.id.tv_the_right).performClick();
        // Closing the success dialog lets the list reload. The wait covers both the switch to 历史订单
        // and the row's new 已取消 status.
        dialogShowing("取消订单成功！").findViewById(R.id.right_tv).performClick();

        waitFor(() -> shown(list, "历史订单") && findRow(list, code) != null && texts(findRow(list, code)).contains("已取消"));
        assertTrue(row(list, code).findViewById(R.id.delete_tv).isShown());
        assertFalse(shown(list, "当前订单"));
        MyOrderDetailActivity detail = openDetail(list, code);
        // For a cancelled order, tv_order_complete_title carries the reason that was chosen.
        assertEquals("商家无法配送", text(detail, R.id.tv_order_complete_title));
    }

    @Test
    public void deletingACancelledOrderFromItsDetailTakesItOffTheList() {
        TestUsers.login("13904000004");
        // kept stays unpaid, so the test can show that deleting one order leaves the other on the
        // list.
        String kept = placeOrder("13904000004", 10001, "");
        String code = placeOrder("13904000004", 10001, "");
        MyOrderDetailActivity detail = openDetail(openList(), code);
        detail.findViewById(R.id.tv_order_cancel).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        pickReason(reasons, 5);
        reasons.findViewById(R.id.tv_the_right).performClick();
        // This success dialog is not closed. A fresh list and detail are opened instead, so the
        // detail comes up for the cancelled order with tv_order_delete.
        dialogShowing("取消订单成功！");

        detail = openDetail(openList(), code);
        detail.findViewById(R.id.tv_order_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除当前订单吗？", ((TextView) confirm.findViewById(R.id.content_tv)).getText().toString());
        confirm.findViewById(R.id.right_tv).performClick();
        // The delete answer arrives asynchronously, so the toast is polled; the detail finishes
        // itself after it.
        waitFor(() -> "删除订单成功！".equals(latestToast()));
        assertTrue(detail.isFinishing());

        MyOrderActivity list = openList();
        assertNotNull(row(list, kept));
        assertNull(findRow(list, code));
    }

    @Test
    public void aDeliveredOrderIsReviewedAndTheReviewShown() {
        TestUsers.login("13904000005");
        String code = placeOrder("13904000005", 10001, "");
        // server.deliver marks the order delivered, which is what gives its row the 评价 button.
        server.deliver(code);
        MyOrderActivity list = openList();
        TextView comment = row(list, code).findViewById(R.id.comment_tv);
        assertEquals("评价", comment.getText().toString());
        comment.performClick();
        Intent toReview = started(MyCommentOrderItemActivity2.class);

        MyCommentOrderItemActivity2 review = Robolectric.buildActivity(MyCommentOrderItemActivity2.class, toReview).setup().get();
        ListView items = review.findViewById(R.id.lvList);
        // One review row stands for the single product line, two bottles of one variant. Both the
        // adapter count and the drawn child are awaited before the row is edited.
        waitFor(() -> items.getAdapter().getCount() == 1 && items.getChildCount() == 1);
        ((EditText) items.getChildAt(0).findViewById(R.id.comment_pro_ed)).setText("送得很快，酒很正");
        review.findViewById(R.id.comment_bottom).performClick();
        // Submitting finishes the review screen with RESULT_OK only after the answer comes back,
        // hence the wait.
        waitFor(review::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        assertEquals("评价成功", latestToast());

        MyOrderActivity again = openList();
        TextView commented = row(again, code).findViewById(R.id.comment_tv);
        assertEquals("已评价", commented.getText().toString());
        commented.performClick();
        MyCommentedOrderActivity mine = Robolectric.buildActivity(MyCommentedOrderActivity.class,
                started(MyCommentedOrderActivity.class)).setup().get();
        waitFor(() -> shown(mine, "送得很快，酒很正"));
        // The expected date is today's in yyyy.MM.dd form; for example, a review written on 5
        // March shows as yyyy.03.05.
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date());
        assertEquals(today, text(mine, R.id.tvDate));
    }

    @Test
    public void invoiceButtonsExplainOrOpenTheEInvoiceAndAPaidOrderSharesARedPacket() {
        // the home screen loads the mall's settings at the start (ShareOrder on)
        new StartFlow((name, root) -> { }).toHome();
        TestUsers.login("13904000006");
        // plain has no invoice title and stays unpaid, while titled carries a company title and is
        // delivered, so the two rows show different invoice buttons.
        String plain = placeOrder("13904000006", 10001, "");
        String titled = placeOrder("13904000006", 10001, "示例科技有限公司");
        server.deliver(titled);
        MyOrderActivity list = openList();

        TextView later = row(list, plain).findViewById(R.id.invoice_info_tv);
        assertEquals("补开发票", later.getText().toString());
        later.performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("订单签收后可补开电子发票", ((TextView) notice.findViewById(R.id.title_content_tv)).getText().toString());

        TextView issued = row(list, titled).findViewById(R.id.invoice_info_tv);
        assertEquals("发票信息", issued.getText().toString());
        issued.performClick();
        Intent web = started(WebViewActivity.class);
        // The e-invoice URL carries the order code after the EI prefix in its qr parameter,
        // followed by a uid parameter.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("invoice.aspx?qr=EI" + titled + "&uid="));

        MyOrderDetailActivity detail = openDetail(list, titled);
        View redPacket = detail.findViewById(R.id.iv_float_redpaper);
        // The floating red packet appears only after loading, so it is polled before the tap; the
        // tap opens a dialog showing 发红包.
        waitFor(redPacket::isShown);
        redPacket.performClick();
        dialogShowing("发红包");
    }

    // ------------------------------------------------------------------ steps

    /**
     * The logged-in member phone orders two of the product through the app: 加入购物车 twice on its page, the cart's
     * 结算, and 提交订单 on the order form (with a company invoice title, when one is given). Gives the order code.
     */
    public static String placeOrder(String phone, long productVariantID, String invoiceHeader) {
        ActivityController<MakeOrdersActivityNew> form = formWithTwo(phone, productVariantID, 2);
        // An empty invoiceHeader skips the invoice step; a null one would throw on isEmpty.
        if (!invoiceHeader.isEmpty()) {
            MakeOrdersActivityNewTest.invoice(form, invoiceHeader);
        }
        return submit(form.get());
    }

    /** The order form after 加入购物车 twice on the product's page and the cart's 结算, with count items in the cart. */
    public static ActivityController<MakeOrdersActivityNew> formWithTwo(String phone, long productVariantID, int count) {
        // The product is added twice whatever count is; count is only handed on to
        // OrderPayTest.orderForm.
        ProductDetailActivity page = ProductDetailTest.open(productVariantID);
        TextView badge = page.findViewById(R.id.cart_number_tv);
        waitFor(() -> page.findViewById(R.id.btnAddCart).isShown());
        for (int i = 0; i < 2; i++) {
            // The expected badge value is worked out before each tap, so a badge reading 3 must
            // reach 4 before the next add. A badge that is not a number makes parseInt throw.
            String more = String.valueOf(Integer.parseInt(badge.getText().toString()) + 1);
            page.findViewById(R.id.btnAddCart).performClick();
            waitFor(() -> more.equals(badge.getText().toString()));
        }
        return OrderPayTest.orderForm(phone, page, count);
    }

    /** 提交订单 on the order form; gives the order code. */
    public static String submit(MakeOrdersActivityNew form) {
        // The Intent from OrderPayTest.submit carries a DistributionVO under MAKE_ORDERS_NEW. If
        // that extra is missing, getOrderCode throws on null.
        return ((DistributionVO) OrderPayTest.submit(form).getSerializableExtra("MAKE_ORDERS_NEW")).getOrderCode();
    }

    /** The order list, opened with the Intent 我的's 全部订单 sends (MyAccountFragment.onClick). */
    private static MyOrderActivity openList() {
        // The list is built from the application context rather than by tapping, so these tests
        // need no home screen to open it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class);
        return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
    }

    /** The latest dialog once it shows text (the app's loading dialog may come first). */
    private static Dialog dialogShowing(String text) {
        // Each poll reads the latest dialog anew, because a loading dialog may be replaced while
        // waiting. A dialog counts only while it is showing and has text among its shown text
        // views.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        return ShadowDialog.getLatestDialog();
    }

    /** The payment screen built from the Intent the app sent, once it shows the amount to pay. */
    private static void payScreenShows(Intent pay, String amount) {
        MakeOrdersPayMethodActivity screen = Robolectric.buildActivity(MakeOrdersPayMethodActivity.class, pay).setup().get();
        // The whole text is compared, so the amount must include the ¥ sign and two decimals, as
        // in ¥918.00.
        waitFor(() -> amount.equals(text(screen, R.id.tv_howmanymoney)));
    }

    /** Taps the reason at index in the cancel dialog's list. */
    private static void pickReason(Dialog reasons, int index) {
        ListView choices = reasons.findViewById(R.id.lv_mode_single);
        // A dialog's ListView has no child views until it is measured and laid out, so it gets a
        // width of 600 pixels and at most 2000 pixels of height. An index past the laid-out rows
        // makes getChildAt give null.
        choices.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        choices.layout(0, 0, 600, choices.getMeasuredHeight());
        // The index is passed as both the position and the id.
        choices.performItemClick(choices.getChildAt(index), index, index);
    }

    /** The order's detail, opened by tapping its row's product area in the list. */
    private static MyOrderDetailActivity openDetail(MyOrderActivity list, String code) {
        row(list, code).findViewById(R.id.product_layout).performClick();
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class,
                started(MyOrderDetailActivity.class)).setup().get();
        // The detail fills in its own order code only after its request returns, so matching that
        // code means the screen has loaded.
        waitFor(() -> code.equals(text(detail, R.id.tv_order_code)));
        return detail;
    }

    /** The order's row in the list once the list has come back. */
    private static View row(MyOrderActivity list, String code) {
        // waitFor has already seen the row, so the second findRow finds it again.
        waitFor(() -> findRow(list, code) != null);
        return findRow(list, code);
    }

    // Only rows the RecyclerView has laid out are searched, so a row off screen gives null.
    // endsWith lets the code's text view show a label before the code.
    private static View findRow(MyOrderActivity list, String code) {
        RecyclerView rows = list.findViewById(R.id.order_recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView c = rows.getChildAt(i).findViewById(R.id.order_code_tv);
            if (c != null && c.getText().toString().endsWith(code)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    // Throws ClassCastException if the view under id is not a TextView, and NullPointerException
    // if there is none.
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, String text) {
        return shown(a.getWindow().getDecorView(), text);
    }

    private static boolean shown(View root, String text) {
        return texts(root).contains(text);
    }

    /** The texts of the shown text views under root. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Views that are not shown, or that sit under a hidden parent, are left out. The walk is
        // depth first, parent before children, and repeated texts appear more than once.
        if (root instanceof TextView && root.isShown()) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
