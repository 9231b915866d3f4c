package com.valnorix.shop.balance;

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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.balance.handler.MyAccountBalanceAndRechargeActivity;
import com.valnorix.shop.balance.handler.MyAccountBalanceDetailActivity;
import com.valnorix.shop.balance.handler.MyAccountInvoiceActivity;
import com.valnorix.shop.balance.handler.MyAccountInvoiceByBalanceActivity;
import com.valnorix.shop.balance.handler.MyAccountInvoiceRecordActivity;
import com.valnorix.shop.user.handler.PayCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * V1-V5: the prepaid card. A recharge card is picked and paid through Alipay: left unpaid (the stand-in's default) it
 * fails and credits nothing; paid (the test tells Alipay's stand-in so and delivers Alipay's notice to the server) it
 * is credited, listed in the balance details and invoiced through the bill list, the invoice form (checked, and filled
 * by a saved invoice title) and the invoice records. The amount typed is checked; the pay code comes from the server.
 */
public class BalanceTest extends AppTest {

    private static int users;

    /** A new user for each test: balances and bills stay on the server for the whole run. */
    @Before
    public void loggedIn() {
        // Pads the counter to two digits after the fixed prefix: the first test logs in
        // 13906010000 and the third 13906010002. From 100 on, the number gains a digit.
        TestUsers.login(String.format(java.util.Locale.ROOT, "139060100%02d", users++));
    }

    @Test
    public void rechargeLeftUnpaidFailsAndCreditsNothing() {
        // A new user's balance reads 0.00. openRecharge has also waited for the three recharge
        // cards.
        MyAccountBalanceAndRechargeActivity recharge = openRecharge("0.00");
        assertEquals("0.00", ((TextView) recharge.findViewById(R.id.tv_balance_value)).getText().toString());
        GridView cards = recharge.findViewById(R.id.gv_recharge_values);
        // Asks the grid's adapter for position 0's view instead of reading a laid-out child. The
        // first card reads 100元, matching the amount field's starting 100.
        assertEquals("100元", ((TextView) cards.getAdapter().getView(0, null, cards).findViewById(R.id.tv_recharge_value)).getText().toString());
        EditText amount = recharge.findViewById(R.id.recharge_et);
        assertEquals("100", amount.getText().toString());

        // Position 1 is the second card. Clicking it copies its value, 500, into the amount field.
        cards.performItemClick(null, 1, 1);
        assertEquals("500", amount.getText().toString());
        recharge.findViewById(R.id.recharge_btn).performClick();
        // The recharge button opens a payment dialog that shows the typed amount with two decimals
        // and a ¥ sign.
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        assertEquals("¥ 500.00", ((TextView) pay.findViewById(R.id.money_tv)).getText().toString());
        pay.findViewById(R.id.submit_tv).performClick();
        waitFor(() -> "支付失败".equals(latestToast()));
        assertEquals(View.GONE, recharge.findViewById(R.id.ll_recharge_success).getVisibility());

        // no paid recharge to invoice; 全选 on the empty list leaves 下一步 off
        MyAccountInvoiceByBalanceActivity bills = openBills(recharge);
        // Without a paid recharge the bill list reaches its empty text.
        waitFor(() -> texts(bills.getWindow().getDecorView()).contains("暂无充值记录"));
        // Clicked through tap, so the checkbox is pressed during the click. With an empty list,
        // 下一步 must stay disabled afterwards.
        tap(bills.findViewById(R.id.select_all_cb));
        assertFalse(bills.findViewById(R.id.next_tv).isEnabled());
    }

    @Test
    public void rechargePaidThroughAlipayIsCreditedAndListedInTheBalanceDetails() {
        // rechargePaid leaves this screen on its success panel after paying the 500 card.
        MyAccountBalanceAndRechargeActivity recharge = rechargePaid();
        assertEquals("您成功充值500元", ((TextView) recharge.findViewById(R.id.tv_success_tip)).getText().toString());
        // 继续充值 returns to the card view, whose balance label is reloaded asynchronously, hence the
        // wait below.
        recharge.findViewById(R.id.continue_recharge_tv).performClick();
        // the 500 card credits 530
        waitFor(() -> "530.00".equals(((TextView) recharge.findViewById(R.id.tv_balance_value)).getText().toString()));

        // The details screen is built from the intent the recharge screen started. Its list must
        // show both the +530.00 amount and a 充值 label.
        recharge.findViewById(R.id.balance_detail_layout).performClick();
        Intent toDetail = shadowOf(recharge).getNextStartedActivity();
        MyAccountBalanceDetailActivity detail = Robolectric.buildActivity(MyAccountBalanceDetailActivity.class, toDetail).setup().get();
        waitFor(() -> texts(detail.findViewById(R.id.recycler_view)).contains("+530.00"));
        assertTrue(texts(detail.findViewById(R.id.recycler_view)).contains("充值"));
    }

    @Test
    public void rechargeAmountMustBeANumberUpTo1000() {
        MyAccountBalanceAndRechargeActivity recharge = openRecharge("0.00");
        EditText amount = recharge.findViewById(R.id.recharge_et);
        // Each row is the typed amount and the toast it must give: empty, a non-numeric suffix,
        // and one cent over the limit.
        String[][] cases = {{"", "输入金额不能为空"}, {"12元", "输入金额格式不对"}, {"1000.01", "充值金额不能超过¥1000"}};
        for (String[] c : cases) {
            // Cleared so that latestToast reflects only this case's click.
            ShadowToast.reset();
            // Remembers the latest dialog so the identity check after the click proves no payment
            // dialog was opened.
            Dialog before = ShadowDialog.getLatestDialog();
            amount.setText(c[0]);
            recharge.findViewById(R.id.recharge_btn).performClick();
            assertEquals(c[1], latestToast());
            // Compared by reference: the latest dialog must still be the very object seen before
            // the click.
            assertTrue(ShadowDialog.getLatestDialog() == before);
        }
    }

    @Test
    public void paidRechargeIsInvoicedThroughAValidFormAndListedInTheRecords() {
        // Pays 500, picks that one bill on the bill list, then opens the invoice form through 下一步.
        MyAccountInvoiceByBalanceActivity bills = billsWithThePaidRechargePicked(rechargePaid());
        MyAccountInvoiceActivity form = next(bills);
        ((EditText) form.findViewById(R.id.invoice_email_et)).setText("");
        // Each row gives the title, tax number and e-mail, plus the message the form's dialog must
        // show. Against the last valid row, the cases are a missing title, a missing tax number, a
        // 13-character tax number, a missing e-mail and an e-mail without a dot.
        String[][] cases = {
                {"", "", "a@b.cn", "请输入发票抬头"},
                {"某某公司", "", "a@b.cn", "请输入纳税人识别号"},
                {"某某公司", "91310000MA1K3", "a@b.cn", "请输入正确的纳税人识别号"},
                {"某某公司", "91310000MA1K3XXY", "", "请输入邮箱"},
                {"某某公司", "91310000MA1K3XXY", "a@b", "邮箱格式不正确"}};
        // The fields keep their values between cases, so each row sets all three before
        // submitting.
        for (String[] c : cases) {
            ((EditText) form.findViewById(R.id.invoice_header_et)).setText(c[0]);
            EditText tax = form.findViewById(R.id.invoice_number_et);
            // Replaces the whole current contents of the tax field in place through its Editable.
            tax.getText().replace(0, tax.length(), c[1]);
            ((EditText) form.findViewById(R.id.invoice_email_et)).setText(c[2]);
            form.findViewById(R.id.submit_btn).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            // The expected message is the assertion text, so a failure names the check whose
            // dialog did not show.
            assertTrue(c[3], d.isShowing() && texts(d.getWindow().getDecorView()).contains(c[3]));
            // Dismissed before the next case opens its own dialog.
            d.dismiss();
        }
        // a valid form asks for confirmation with what will be sent
        ((EditText) form.findViewById(R.id.invoice_email_et)).setText("a@b.cn");
        // With the e-mail valid again, the last row's title and tax number remain, so submit opens
        // the confirmation instead of an error.
        form.findViewById(R.id.submit_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        List<String> summary = texts(confirm.getWindow().getDecorView());
        // summary is printed on failure, showing every label the dialog actually displayed.
        assertTrue(summary.toString(), summary.contains("税号：91310000MA1K3XXY") && summary.contains("电子邮箱：a@b.cn"));

        // confirmed, OpenPrePayCardInvoice issues it; 继续开票 goes back to the bill list, which has none left
        confirm.findViewById(R.id.right_tv).performClick();
        // Issuing is asynchronous. Success shows the 开票成功 toast and a dialog whose right button is
        // pressed next.
        waitFor(() -> "开票成功".equals(latestToast()));
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        // Returns the form's result code to the bill list as Android would on going back. The list
        // must then reach its empty text, since the only bill is invoiced.
        shadowOf(bills).receiveResult(new Intent(bills, MyAccountInvoiceActivity.class), shadowOf(form).getResultCode(), null);
        waitFor(() -> texts(bills.getWindow().getDecorView()).contains("暂无充值记录"));
        // The title bar's right button starts the records screen, which is built from that intent.
        bills.findViewById(R.id.ivRight).performClick();
        MyAccountInvoiceRecordActivity records = Robolectric.buildActivity(MyAccountInvoiceRecordActivity.class,
                shadowOf(bills).getNextStartedActivity()).setup().get();
        // The records list must show the invoiced 500.00.
        waitFor(() -> texts(records.findViewById(R.id.invoice_record_recyclerview)).contains("500.00"));
    }

    @Test
    public void savedInvoiceTitleFillsTheRechargeInvoiceForm() {
        // a title saved from the order invoice screen
        com.valnorix.shop.user.handler.MyInvoiceActivity titles = Robolectric.buildActivity(
                com.valnorix.shop.user.handler.MyInvoiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.valnorix.shop.user.handler.MyInvoiceActivity.class)).setup().get();
        // A title is saved through the order side's titles screen first. The cleared input field
        // is what the wait detects as the add having completed.
        EditText title = titles.findViewById(R.id.edInvoicesNew);
        title.setText("示例科技有限公司");
        titles.findViewById(R.id.btnInvoicesAdd).performClick();
        waitFor(() -> title.length() == 0);

        // Reuses the same user, who now has a saved title, to reach the recharge invoice form.
        MyAccountInvoiceActivity form = next(billsWithThePaidRechargePicked(rechargePaid()));
        // invoice_info_tv starts the saved-titles screen for a result, taken from the for-result
        // queue.
        form.findViewById(R.id.invoice_info_tv).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toSaved = shadowOf(form).getNextStartedActivityForResult();
        com.valnorix.shop.balance.handler.MyAccountInvoiceSaveInfoActivity saved = Robolectric.buildActivity(
                com.valnorix.shop.balance.handler.MyAccountInvoiceSaveInfoActivity.class, toSaved.intent).setup().get();
        androidx.recyclerview.widget.RecyclerView list = saved.findViewById(R.id.invoice_save_info_recyclerview);
        waitFor(() -> texts(list).contains("示例科技有限公司"));
        // Tapping the first row finishes the saved-titles screen. Its result intent is fed back to
        // the form as RESULT_OK, which fills the title field.
        list.getChildAt(0).performClick();
        assertTrue(saved.isFinishing());
        shadowOf(form).receiveResult(toSaved.intent, android.app.Activity.RESULT_OK, shadowOf(saved).getResultIntent());
        assertEquals("示例科技有限公司", ((EditText) form.findViewById(R.id.invoice_header_et)).getText().toString());

        // the invoice records screen: none issued
        form.findViewById(R.id.ivRight).performClick();
        // Only the target class of the started intent is checked; the records screen is not built
        // here.
        Intent toRecords = shadowOf(form).getNextStartedActivity();
        assertEquals(com.valnorix.shop.balance.handler.MyAccountInvoiceRecordActivity.class.getName(), toRecords.getComponent().getClassName());
    }

    @Test
    public void payCodeShownIsTheServersAndRefreshKeepsIt() {
        // The pay code screen loads its code from the server. The wait is for the 18-character
        // text and the 等待付款 state.
        PayCodeActivity pay = Robolectric.buildActivity(PayCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayCodeActivity.class)).setup().get();
        TextView code = pay.findViewById(R.id.pay_code_tv);
        waitFor(() -> code.getText().length() == 18);
        assertEquals("等待付款", ((TextView) pay.findViewById(R.id.pay_code_state_tv)).getText().toString());
        String first = code.getText().toString();
        // Refresh reloads the state, and the code must come back unchanged with the screen still
        // open.
        pay.findViewById(R.id.pay_code_refresh_tv).performClick();
        waitFor(() -> "等待付款".equals(((TextView) pay.findViewById(R.id.pay_code_state_tv)).getText().toString()));
        assertEquals(first, code.getText().toString());
        assertFalse(pay.isFinishing());
    }

    /** V1 as 我的 opens it (MyAccountFragment's 余额 and 充值: gotoOther(MyAccountBalanceAndRechargeActivity.class)), showing balance. */
    public static MyAccountBalanceAndRechargeActivity openRecharge(String balance) {
        // Built with an explicit intent to the screen, as gotoOther starts it.
        MyAccountBalanceAndRechargeActivity recharge = Robolectric.buildActivity(MyAccountBalanceAndRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAccountBalanceAndRechargeActivity.class)).setup().get();
        GridView cards = recharge.findViewById(R.id.gv_recharge_values);
        // Waits for exactly three cards and the balance label equal to the given string, for
        // example 0.00 for a new user.
        waitFor(() -> cards.getAdapter().getCount() == 3
                && balance.equals(((TextView) recharge.findViewById(R.id.tv_balance_value)).getText().toString()));
        return recharge;
    }

    /**
     * The logged-in new user (balance 0) recharges with the 500 card through Alipay, whose stand-in is told to answer paid,
     * until the success panel shows; then Alipay's notice of the payment reaches the server. Gives the recharge screen.
     */
    public static MyAccountBalanceAndRechargeActivity rechargePaid() {
        // Requires balance 0.00, so callers must run it for a newly logged-in user.
        MyAccountBalanceAndRechargeActivity recharge = openRecharge("0.00");
        GridView cards = recharge.findViewById(R.id.gv_recharge_values);
        // Position 1 selects the 500 card, the same card whose failure the unpaid test checks.
        cards.performItemClick(null, 1, 1);
        recharge.findViewById(R.id.recharge_btn).performClick();
        // Changed only after the recharge click and restored to 6001 in finally, so a failed wait
        // cannot carry this answer into later tests.
        PayTask.setResult("9000");
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick();
            waitFor(() -> recharge.findViewById(R.id.ll_recharge_success).getVisibility() == View.VISIBLE);
        } finally {
            PayTask.setResult("6001");
        }
        // Delivers Alipay's payment notice for the logged-in user's phone to the server. The later
        // balance of 530.00 and the bill list depend on it.
        server.alipayPaid(AppStatic.getUser().getMobilePhone());
        return recharge;
    }

    /** V3 as V1's 发票 opens it. */
    private static MyAccountInvoiceByBalanceActivity openBills(MyAccountBalanceAndRechargeActivity recharge) {
        recharge.findViewById(R.id.invoice_layout).performClick();
        Intent toBills = shadowOf(recharge).getNextStartedActivity();
        // Checks the started target before building, so a wrong screen fails here and not on a
        // missing view.
        assertEquals(MyAccountInvoiceByBalanceActivity.class.getName(), toBills.getComponent().getClassName());
        return Robolectric.buildActivity(MyAccountInvoiceByBalanceActivity.class, toBills).setup().get();
    }

    /** V3 after rechargePaid, its one bill (the 500 paid) tapped. */
    private static MyAccountInvoiceByBalanceActivity billsWithThePaidRechargePicked(MyAccountBalanceAndRechargeActivity recharge) {
        MyAccountInvoiceByBalanceActivity bills = openBills(recharge);
        RecyclerView list = bills.findViewById(R.id.invoice_by_balance_recyclerview);
        // Waits for the 500.00元 row, then taps the first row. 下一步 must then be enabled.
        waitFor(() -> texts(list).contains("500.00元"));
        list.getChildAt(0).performClick();
        assertTrue(bills.findViewById(R.id.next_tv).isEnabled());
        return bills;
    }

    /** 下一步 on the bill list: the invoice form it opens. */
    private static MyAccountInvoiceActivity next(MyAccountInvoiceByBalanceActivity bills) {
        bills.findViewById(R.id.next_tv).performClick();
        // The form is started for a result, so its intent comes from the for-result queue, not
        // getNextStartedActivity.
        Intent toForm = shadowOf(bills).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(MyAccountInvoiceActivity.class, toForm).setup().get();
    }

    /** A tap as a finger gives it: the view is pressed while it clicks. */
    private static void tap(View v) {
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
    }

    /**
     * Gathers the text of each shown TextView under v, depth first in child order. Tests then
     * check whether the list contains a label.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // isShown excludes views that are gone or invisible, or that sit under a hidden parent, so
        // a hidden label never matches.
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
