package com.valnorix.shop.user;

import static com.valnorix.shop.TestUsers.latestToast;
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
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.cart.handler.MakeOrdersPayMethodActivity;
import com.valnorix.shop.cart.service.CartServiceImpl;
import com.valnorix.shop.cart.service.CartServiceSubmitCallBackListener;
import com.valnorix.shop.cart.service.CartServiceSyncCallBackListener;
import com.valnorix.shop.cart.vo.CartItemSyncVO;
import com.valnorix.shop.cart.vo.CartSyncBackVO;
import com.valnorix.shop.cart.vo.DistributionVO;
import com.valnorix.shop.cart.vo.MakeOrdersInfoVO;
import com.valnorix.shop.home.handler.OnAppStartedAndMallIdSetSessions;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.handler.MyCommentOrderItemActivity2;
import com.valnorix.shop.user.handler.MyCommentedOrderActivity;
import com.valnorix.shop.user.handler.MyOrderActivity;
import com.valnorix.shop.user.handler.MyOrderDetailActivity;
import com.valnorix.shop.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * O1-O6: the order screens, for a member who placed an order through the app's own cart sync and order submit
 * (北岸二锅头 ¥35 x2, below the free-delivery amount, so ¥8 delivery).
 */
public class MyOrdersTest extends AppTest {

    @Test
    public void orderListShowsTheUnpaidOrderWithItsButtons() {
        TestUsers.login("13904000001");
        String code = placeOrder("13904000001", 10003, "");
        MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class, new Intent()).setup().get();
        View row = row(list, code);

        List<String> texts = texts(row);
        assertTrue(texts.toString(), texts.contains("待付款"));
        assertTrue(texts.toString(), texts.contains("北岸二锅头 42度 500ml x2"));
        assertTrue(texts.toString(), texts.contains("78.00"));
        assertTrue(shown(list, "当前订单"));
        row.findViewById(R.id.continue_pay_tv).performClick();
        Intent pay = shadowOf(list).getNextStartedActivity();
        assertEquals(MakeOrdersPayMethodActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.hasExtra("MY_ORDERS_PAY"));
        row.findViewById(R.id.product_layout).performClick();
        assertEquals(code, shadowOf(list).getNextStartedActivity().getStringExtra("OrderCode"));
    }

    @Test
    public void orderDetailShowsTheOrderAndCopiesItsCode() {
        TestUsers.login("13904000002");
        String code = placeOrder("13904000002", 10003, "");
        MyOrderDetailActivity detail = openDetail(code);

        assertEquals(code, text(detail, R.id.tv_order_code));
        assertEquals("待付款", text(detail, R.id.tv_order_status));
        assertEquals("张三　　13904000002", text(detail, R.id.tv_receiver_name_phone));
        assertEquals("¥70.00", text(detail, R.id.tv_product_total_price));
        assertEquals("¥8.00", text(detail, R.id.tv_order_freight_to_pay));
        assertEquals("¥78.00", text(detail, R.id.tv_total_to_pay));
        assertTrue(detail.findViewById(R.id.tv_order_cancel).isShown());

        detail.findViewById(R.id.tv_order_code_to_copy).performClick();
        assertEquals("订单号已复制", latestToast());
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void cancellingFromTheListMovesTheOrderToHistoryWithItsReason() {
        TestUsers.login("13904000003");
        String code = placeOrder("13904000003", 10003, "");
        MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class, new Intent()).setup().get();
        row(list, code).findViewById(R.id.cancel_order_tv).performClick();

        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.tv_the_right).performClick();
        assertEquals("请选择取消订单原因", latestToast());
        assertTrue(reasons.isShowing());
        pickReason(reasons, 1);
        reasons.findViewById(R.id.tv_the_right).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != reasons && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("取消订单成功！", ((TextView) done.findViewById(R.id.content_tv)).getText().toString());
        done.findViewById(R.id.right_tv).performClick();

        waitFor(() -> shown(list, "历史订单") && texts(row(list, code)).contains("已取消"));
        assertTrue(row(list, code).findViewById(R.id.delete_tv).isShown());
        assertFalse(shown(list, "当前订单"));
        MyOrderDetailActivity detail = openDetail(code);
        assertEquals("商家无法配送", text(detail, R.id.tv_order_complete_title));
    }

    @Test
    public void deletingACancelledOrderFromItsDetailTakesItOffTheList() {
        TestUsers.login("13904000004");
        String kept = placeOrder("13904000004", 10003, "");
        String code = placeOrder("13904000004", 10003, "");
        cancelThroughDetail(code);
        MyOrderDetailActivity detail = openDetail(code);
        detail.findViewById(R.id.tv_order_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除当前订单吗？", ((TextView) confirm.findViewById(R.id.content_tv)).getText().toString());
        confirm.findViewById(R.id.right_tv).performClick();
        waitFor(() -> "删除订单成功！".equals(latestToast()));
        assertTrue(detail.isFinishing());

        MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class, new Intent()).setup().get();
        assertNotNull(row(list, kept));
        assertNull(findRow(list, code));
    }

    @Test
    public void aDeliveredOrderIsReviewedAndTheReviewShown() {
        TestUsers.login("13904000005");
        String code = placeOrder("13904000005", 10003, "");
        server.deliver(code);
        MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class, new Intent()).setup().get();
        TextView comment = row(list, code).findViewById(R.id.comment_tv);
        assertEquals("评价", comment.getText().toString());
        comment.performClick();
        Intent toReview = shadowOf(list).getNextStartedActivity();
        assertEquals(MyCommentOrderItemActivity2.class.getName(), toReview.getComponent().getClassName());

        MyCommentOrderItemActivity2 review = Robolectric.buildActivity(MyCommentOrderItemActivity2.class, toReview).setup().get();
        ListView items = review.findViewById(R.id.lvList);
        waitFor(() -> items.getAdapter().getCount() == 1 && items.getChildCount() == 1);
        ((EditText) items.getChildAt(0).findViewById(R.id.comment_pro_ed)).setText("送得很快，酒很正");
        review.findViewById(R.id.comment_bottom).performClick();
        waitFor(review::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        assertEquals("评价成功", latestToast());

        MyOrderActivity again = Robolectric.buildActivity(MyOrderActivity.class, new Intent()).setup().get();
        TextView commented = row(again, code).findViewById(R.id.comment_tv);
        assertEquals("已评价", commented.getText().toString());
        commented.performClick();
        Intent toMine = shadowOf(again).getNextStartedActivity();
        assertEquals(MyCommentedOrderActivity.class.getName(), toMine.getComponent().getClassName());
        MyCommentedOrderActivity mine = Robolectric.buildActivity(MyCommentedOrderActivity.class, toMine).setup().get();
        waitFor(() -> shown(mine, "送得很快，酒很正"));
    }

    @Test
    public void invoiceButtonsExplainOrOpenTheEInvoiceAndAPaidOrderSharesARedPacket() {
        TestUsers.login("13904000006");
        String plain = placeOrder("13904000006", 10003, "");
        String titled = placeOrder("13904000006", 10003, "示例科技有限公司");
        server.deliver(titled);
        MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class, new Intent()).setup().get();

        TextView later = row(list, plain).findViewById(R.id.invoice_info_tv);
        assertEquals("补开发票", later.getText().toString());
        later.performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("订单签收后可补开电子发票", ((TextView) notice.findViewById(R.id.title_content_tv)).getText().toString());

        TextView issued = row(list, titled).findViewById(R.id.invoice_info_tv);
        assertEquals("发票信息", issued.getText().toString());
        issued.performClick();
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("invoice.aspx?qr=EI" + titled + "&uid="));

        // the mall's settings, as the home screen loads them at the start (ShareOrder on)
        new OnAppStartedAndMallIdSetSessions(list).getMallConfig();
        waitFor(() -> AppStatic.isShareOrder);
        MyOrderDetailActivity detail = openDetail(titled);
        View redPacket = detail.findViewById(R.id.iv_float_redpaper);
        waitFor(redPacket::isShown);
        redPacket.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != notice && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发红包"));
    }

    // ------------------------------------------------------------------ steps

    /** Syncs two of the product into the member's server cart and submits it as the order screen does; gives the order code. */
    public static String placeOrder(String phone, long variantId, String invoiceHeader) {
        CartItemSyncVO line = new CartItemSyncVO();
        line.setProductVariantID(variantId);
        line.setQty(2);
        line.setStepQty(1);
        line.setProductTypeKey("Normal");
        List<CartItemSyncVO> lines = new ArrayList<>(Collections.singletonList(line));

        // a sync an earlier test's app left unanswered would hold the app's one-sync-at-a-time flag
        CartServiceImpl.isSyncing = false;
        boolean[] synced = {false};
        CartServiceImpl cart = new CartServiceImpl();
        cart.setSyncCallBackListener(new CartServiceSyncCallBackListener() {
            @Override
            public void onSuccess(ResultBusinessVO<CartSyncBackVO> result, int type) {
                synced[0] = true;
            }

            @Override
            public void onFailure(ServiceException error, int type) {
                throw new AssertionError("cart sync failed", error);
            }
        });
        cart.sync(1, lines, 0);
        waitFor(() -> synced[0]);

        DistributionVO receiver = new DistributionVO();
        receiver.setReceiverCustomerName("张三");
        receiver.setReceiverCustomerPhone(phone);
        receiver.setDelOrderNote("");
        receiver.setPlanShippingDate("");
        receiver.setPlanShippingTime("");
        MakeOrdersInfoVO order = new MakeOrdersInfoVO();
        order.setListProduct(lines);
        order.setListDistribution(new ArrayList<>(Collections.singletonList(receiver)));
        order.setLatitude(System.getProperty("amap.location.lat"));
        order.setLongitude(System.getProperty("amap.location.lng"));
        order.setAddress("北京市西城区西单北大街120号");
        order.setAddressHeader("西单");
        order.setProductTypeKey("Normal");
        order.setInvoiceHeader(invoiceHeader);
        String[] code = {null};
        cart.setCartServiceSubmitCallBackListener(new CartServiceSubmitCallBackListener() {
            @Override
            public void onSuccess(ResultBusinessVO<String> result) {
                assertEquals(1, result.getCode());
                code[0] = result.getMsg();
            }

            @Override
            public void onFailure(ServiceException error) {
                throw new AssertionError("order submit failed", error);
            }
        });
        cart.submit(order, 8);
        waitFor(() -> code[0] != null);
        return code[0];
    }

    private static void cancelThroughDetail(String code) {
        MyOrderDetailActivity detail = openDetail(code);
        detail.findViewById(R.id.tv_order_cancel).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        pickReason(reasons, 5);
        reasons.findViewById(R.id.tv_the_right).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != reasons && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("取消订单成功！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)).getText().toString());
    }

    /** Taps the reason at index in the cancel dialog's list. */
    private static void pickReason(Dialog reasons, int index) {
        ListView choices = reasons.findViewById(R.id.lv_mode_single);
        choices.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        choices.layout(0, 0, 600, choices.getMeasuredHeight());
        choices.performItemClick(choices.getChildAt(index), index, index);
    }

    private static MyOrderDetailActivity openDetail(String code) {
        Intent intent = new Intent().putExtra("OrderCode", code);
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup().get();
        waitFor(() -> code.equals(text(detail, R.id.tv_order_code)));
        return detail;
    }

    /** The order's row in the list once the list has come back. */
    private static View row(MyOrderActivity list, String code) {
        waitFor(() -> findRow(list, code) != null);
        return findRow(list, code);
    }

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
