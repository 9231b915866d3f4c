/*
 * Exercises the order form's side screens under Robolectric. A test gets the form's
 * ActivityController from OrderPayTest.orderForm, clicks a row, builds the side screen from the
 * intent the form started, acts on it, then returns through backTo. backTo parcels the intent the
 * side screen started toward the form and delivers it with newIntent. The invoice-title tests
 * instead feed MyInvoiceActivity's result code and intent to OrderInvoiceActivity with
 * receiveResult. Amounts are read back from the form's labels after each choice.
 */
package com.valnorix.shop.cart.handler;

import static com.valnorix.shop.TestUsers.latestToast;
import static com.valnorix.shop.cart.handler.MyCartActivityTest.started;
import static com.valnorix.shop.cart.handler.OrderPayTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.user.MyOrdersTest;
import com.valnorix.shop.user.MyWalletTest;
import com.valnorix.shop.user.handler.MyInvoiceActivity;
import com.valnorix.shop.user.handler.OrderInvoiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * K5-K7: the order form's coupon, red packets, invoice, note and temperature are chosen on their own screens, which
 * hand the choice back to the form (a singleTask screen, so it comes back through onNewIntent); saved invoice titles;
 * the invoice screen's checks.
 */
public class MakeOrdersActivityNewTest extends AppTest {

    @Test
    public void couponDroppedAndPickedAgainOnItsScreenChangesTheAmountToPay() {
        // The form opens with its coupon applied at ¥449.00. Tapping the only coupon row flips
        // that choice: the first pick drops it (¥469.00, ¥20 more) and the second applies it
        // again.
        ActivityController<MakeOrdersActivityNew> controller = OrderPayTest.orderForm("13903000021");
        MakeOrdersActivityNew form = controller.get();
        assertEquals("¥449.00", text(form, R.id.tvPriceTotalPay));

        pickCoupon(controller);
        // With the coupon dropped, the row shows the count of usable coupons instead of the
        // coupon's name.
        assertEquals("1张优惠券可用", text(form, R.id.tvSelectedCoupon));
        assertEquals("¥469.00", text(form, R.id.tvPriceTotalPay));

        pickCoupon(controller);
        assertEquals("新人礼券", text(form, R.id.tvSelectedCoupon));
        assertEquals("¥449.00", text(form, R.id.tvPriceTotalPay));
    }

    @Test
    public void noteAndTemperatureChosenOnTheirScreensShowOnTheOrderForm() {
        ActivityController<MakeOrdersActivityNew> controller = OrderPayTest.orderForm("13903000022");
        MakeOrdersActivityNew form = controller.get();

        form.findViewById(R.id.order_note_li).performClick();
        // Built from the intent the form started for the note screen. The note comes back through
        // backTo, not an activity result.
        OrderNoteActivity note = Robolectric.buildActivity(OrderNoteActivity.class, started(OrderNoteActivity.class)).setup().get();
        ((EditText) note.findViewById(R.id.et_message)).setText("放门口");
        // The title bar's right button ends the note screen and starts the form with the note.
        note.findViewById(R.id.ivRight).performClick();
        backTo(controller, note);
        assertEquals("放门口", text(form, R.id.note_right));

        form.findViewById(R.id.order_temperature_li).performClick();
        OrderTemperatureActivity temperature = Robolectric.buildActivity(OrderTemperatureActivity.class,
                started(OrderTemperatureActivity.class)).setup().get();
        // Picks the second temperature option, then closes. The form's row must show that option's
        // text.
        temperature.findViewById(R.id.tv_temperature2).performClick();
        temperature.findViewById(R.id.close_img).performClick();
        backTo(controller, temperature);
        assertEquals("默认啤酒和饮料常温", text(form, R.id.temperature_right));
    }

    @Test
    public void invoiceFilledInOnItsScreenShowsOnTheOrderForm() {
        ActivityController<MakeOrdersActivityNew> controller = OrderPayTest.orderForm("13903000023");
        invoice(controller, "北京示例科技有限公司");
        assertEquals("电子（明细-北京示例科技有限公司）", text(controller.get(), R.id.tv_noInvoice));
    }

    /** 发票 on the order form: the company title, a tax number and an e-mail address entered on its screen and confirmed. */
    public static void invoice(ActivityController<MakeOrdersActivityNew> controller, String title) {
        // The confirm button opens a dialog, and that dialog's own confirm button completes the
        // choice before backTo returns the form.
        controller.get().findViewById(R.id.llinvoice).performClick();
        OrderInvoiceActivity invoice = Robolectric.buildActivity(OrderInvoiceActivity.class,
                started(OrderInvoiceActivity.class)).setup().get();
        ((EditText) invoice.findViewById(R.id.edInvoiceHeader)).setText(title);
        ((EditText) invoice.findViewById(R.id.edInvoiceHeaderNO)).setText("91110102MA01ABCD2X");
        // the test shop's invoices are electronic (its invoice settings say so), sent to an e-mail address
        ((EditText) invoice.findViewById(R.id.et_invoice_email_address)).setText("buyer@example.com");
        invoice.findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        backTo(controller, invoice);
    }

    @Test
    public void invoiceTitleSavedOnTheTitlesScreenIsKeptAndPickedAgain() {
        // Opens the invoice screen directly, with the origin and non-electronic extras, instead of
        // through an order form.
        TestUsers.login("13903000024");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInvoiceActivity.class);
        intent.putExtra("from", "MakeOrders");
        intent.putExtra("isElectronicInvoice", false);
        OrderInvoiceActivity invoice = Robolectric.buildActivity(OrderInvoiceActivity.class, intent).setup().get();
        EditText title = invoice.findViewById(R.id.edInvoiceHeader);

        MyInvoiceActivity titles = openTitles(invoice);
        ((EditText) titles.findViewById(R.id.edInvoicesNew)).setText("北京示例科技有限公司");
        titles.findViewById(R.id.btnInvoicesAdd).performClick();
        // Adding a title must finish the titles screen with it as the result, which fills the
        // header field.
        backToInvoice(invoice, titles);
        assertEquals("北京示例科技有限公司", title.getText().toString());

        title.setText("");
        // The second visit must list the saved title once. Adding it again is refused with a
        // toast, and tapping the listed row hands it back instead.
        MyInvoiceActivity again = openTitles(invoice);
        ListView list = again.findViewById(R.id.ListInvoices);
        TestUsers.waitFor(() -> list.getAdapter().getCount() == 1);
        ((EditText) again.findViewById(R.id.edInvoicesNew)).setText("北京示例科技有限公司");
        again.findViewById(R.id.btnInvoicesAdd).performClick();
        assertEquals("输入的发票名称重复", latestToast());
        list.performItemClick(list.getChildAt(0), 0, 0);
        backToInvoice(invoice, again);
        assertEquals("北京示例科技有限公司", title.getText().toString());
    }

    private static MyInvoiceActivity openTitles(OrderInvoiceActivity invoice) {
        invoice.findViewById(R.id.ll_history).performClick();
        return Robolectric.buildActivity(MyInvoiceActivity.class,
                MyCartActivityTest.startedForResult(invoice, MyInvoiceActivity.class).intent).setup().get();
    }

    private static void backToInvoice(OrderInvoiceActivity invoice, MyInvoiceActivity titles) {
        // Requires the titles screen to be finishing already. Its result code and intent are then
        // delivered to the invoice screen.
        assertEquals(true, titles.isFinishing());
        shadowOf(invoice).receiveResult(new Intent(invoice, MyInvoiceActivity.class), shadowOf(titles).getResultCode(),
                shadowOf(titles).getResultIntent());
    }

    @Test
    public void invoiceScreenRefusesAMissingTitleAndABadTaxNumber() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInvoiceActivity.class);
        intent.putExtra("from", "MakeOrders");
        intent.putExtra("isElectronicInvoice", false);
        OrderInvoiceActivity invoice = Robolectric.buildActivity(OrderInvoiceActivity.class, intent).setup().get();
        EditText title = invoice.findViewById(R.id.edInvoiceHeader);
        EditText taxNo = invoice.findViewById(R.id.edInvoiceHeaderNO);

        // The checks run in order: title, then tax number, then tax number format. Each failing
        // click toasts, and the screen neither finishes nor shows a dialog.
        invoice.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入发票抬头", latestToast());

        title.setText("北京示例科技有限公司");
        invoice.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入纳税人识别号", latestToast());

        // A 12-character number is refused as incorrect.
        taxNo.setText("91110102MA01");
        invoice.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入正确的纳税人识别号", latestToast());

        // a pasted number with a hyphen is dropped whole by the field's filter
        taxNo.setText("");
        // insert passes through the field's input filters as a paste does.
        taxNo.getText().insert(0, "91110102-MA01ABCD2X");
        assertEquals("", taxNo.getText().toString());

        assertFalse(invoice.isFinishing());
        Dialog shown = ShadowDialog.getLatestDialog();
        // getLatestDialog gives null when no dialog was ever created, which also passes.
        assertEquals(true, shown == null || !shown.isShowing());
    }

    @Test
    public void aRedPacketTakenOnItsScreenLowersTheAmountToPayByItsValue() {
        TestUsers.login("13903000025");
        // The red packets are granted before the form is built, so the form counts them on
        // opening.
        MyWalletTest.redPacketsFromLastMonth("13903000025");
        ActivityController<MakeOrdersActivityNew> controller = OrderPayTest.orderForm("13903000025",
                MyCartActivityTest.addFromDetail(), 1);
        MakeOrdersActivityNew form = controller.get();
        // the packet's two red packets; ¥469.00 less the ¥10 coupon the club order brought
        assertEquals("有2个红包可用", text(form, R.id.tv_selected_red_packet_2));
        assertEquals("¥459.00", text(form, R.id.tvPriceTotalPay));

        // Taking the first listed packet subtracts its ¥5.0: ¥459.00 − ¥5.0 = ¥454.00.
        pickRedPacket(controller);
        assertEquals("-¥5.0", text(form, R.id.tv_selected_red_packet));
        assertEquals("¥454.00", text(form, R.id.tvPriceTotalPay));
        // the summary's rows the form never fills show nothing: the coupon and the red packet have their own rows
        for (int row : new int[] {R.id.rl_PriceDiscount, R.id.llReduction, R.id.llPriceGift, R.id.re_coupon, R.id.re_red_packet}) {
            assertFalse(form.findViewById(row).isShown());
        }
        // Submitting must pass ¥454 on as MAKE_ORDERS_NEW_PAY, compared within 0.001.
        assertEquals(454.0, OrderPayTest.submit(form).getDoubleExtra("MAKE_ORDERS_NEW_PAY", 0), 0.001);
    }

    /** The logged-in member phone, holding red packets, orders the shop's first product with one taken; gives its code. */
    public static String orderWithRedPacket(String phone) {
        // Needs phone logged in and holding red packets, since pickRedPacket waits for two rows.
        ActivityController<MakeOrdersActivityNew> controller = OrderPayTest.orderForm(phone,
                MyCartActivityTest.addFromDetail(), 1);
        pickRedPacket(controller);
        return MyOrdersTest.submit(controller.get());
    }

    /** 红包 on the form, the first red packet's row tapped on the red-packet screen (it lists them all), 确定. */
    private static void pickRedPacket(ActivityController<MakeOrdersActivityNew> controller) {
        controller.get().findViewById(R.id.ll_red_packet).performClick();
        RedPacketSelectActivity packets = Robolectric.buildActivity(RedPacketSelectActivity.class,
                started(RedPacketSelectActivity.class)).setup().get();
        RecyclerView list = packets.findViewById(R.id.rv_red_packet);
        // Waits until both packets are bound as rows before tapping the first one.
        TestUsers.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        packets.findViewById(R.id.dialog_sure).performClick();
        backTo(controller, packets);
    }

    /** 优惠券 on the form, the only coupon's row tapped on the coupon screen, 确定. */
    private static void pickCoupon(ActivityController<MakeOrdersActivityNew> controller) {
        MakeOrdersActivityNew form = controller.get();
        form.findViewById(R.id.llPormoCoupon).performClick();
        CouponSelectActivity coupons = Robolectric.buildActivity(CouponSelectActivity.class,
                started(CouponSelectActivity.class)).setup().get();
        ListView list = coupons.findViewById(R.id.lv_invoice_select);
        // performItemClick on the first child selects the only coupon. 确定 then hands the choice
        // back.
        list.performItemClick(list.getChildAt(0), 0, 0);
        coupons.findViewById(R.id.dialog_sure).performClick();
        backTo(controller, coupons);
    }

    /** The form brought back by the screen's startActivity, as Android does for a singleTask activity. */
    private static void backTo(ActivityController<MakeOrdersActivityNew> controller, Activity from) {
        // The side screen returns by starting the form, so that intent is taken from the started
        // queue, and the screen must be finishing.
        Intent back = started(MakeOrdersActivityNew.class);
        assertEquals(true, from.isFinishing());
        // handed over as the system hands it, written to a parcel and read back (so no object is shared with the screen)
        Parcel parcel = Parcel.obtain();
        back.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Delivered through newIntent, as a singleTask activity already open receives it.
        controller.newIntent(Intent.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        // Idles the main looper so work the form posts from onNewIntent has run before the test
        // reads its labels.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
