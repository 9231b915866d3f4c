/*
 * Checks the two customer-service paths by driving the shop's screens under Robolectric. In the
 * first test, a product page's chat button starts the chat screen only once the chat client's
 * register and login results are set to 0. That chat screen then shows the product, and it lists a
 * typed message and the product card as two rows. In the second test, one command dials the city's
 * order phone at once, while a Tel command dials only after its confirm dialog is accepted. The
 * shared chat-client results are set back to unreachable after each test.
 */
package com.valnorix.shop.kefuchat;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.kefuchat.handler.ChatActivity;
import com.valnorix.shop.product.handler.ProductDetailActivity;
import com.valnorix.shop.product.handler.ProductDetailTest;
import com.valnorix.shop.web.PopADCommandDealer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * S1/S2: online customer service, opened from a product page's chat button with the product's details (the chat service answers
 * failure unless the test lets it through), and the customer-service phone from the shortcut and the Tel command.
 */
public class CustomerServiceTest extends AppTest {

    /**
     * Runs after every test, so a test that let the chat service through does not leave register,
     * login or send succeeding for the next one.
     */
    @After
    public void chatServiceUnreachableAgain() {
        ChatClient.setRegisterResult(ChatClient.ERROR_SERVER_UNREACHABLE);
        ChatClient.setLoginResult(ChatClient.ERROR_SERVER_UNREACHABLE);
        ChatManager.setSendResult(ChatClient.ERROR_SERVER_UNREACHABLE);
        // Also drops any chat session a test opened, so the next test starts with no signed-in
        // chat user.
        ChatClient.getInstance().logout(false, null);
    }

    @Test
    public void chatOpensWithTheProductOnlyWhenTheServiceSignsTheUserIn() {
        TestUsers.login("13906000030");
        ProductDetailActivity from = ProductDetailTest.open(10001);
        // Screens started while the product page opened are cleared, so nextStarted sees only what
        // the chat click starts.
        shadowOf(from).clearNextStartedActivities();

        from.findViewById(R.id.chat_layout).performClick();
        // Register and login still answer unreachable at this point, so the click starts nothing.
        assertNull(nextStarted(from));

        // Here 0 means success; with both calls succeeding, the same click now starts
        // ChatActivity.
        ChatClient.setRegisterResult(0);
        ChatClient.setLoginResult(0);
        from.findViewById(R.id.chat_layout).performClick();
        Intent toChat = nextStarted(from);
        assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());
        // The chat screen is built from the intent the product page started, which carries product
        // 10001 into its header.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup().get();
        assertEquals(ChatHelper.JiuBianli_KeFu, ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("云岭清香型白酒 53度 500ml", ((TextView) chat.findViewById(R.id.chat_product_name_tv)).getText().toString());

        // Send is set to succeed before sending, which the hidden status view on the first row
        // later confirms.
        ChatManager.setSendResult(0);
        ((EditText) chat.findViewById(R.id.chat_input_et)).setText("请问今天能送到吗");
        chat.findViewById(R.id.chat_send_tv).performClick();
        chat.findViewById(R.id.chat_product_send_tv).performClick();
        RecyclerView messages = chat.findViewById(R.id.chat_message_recyclerview);
        // The rows appear asynchronously: the typed text comes first, then the product card, whose
        // text joins the name and the price ¥469.00.
        waitFor(() -> messages.getChildCount() == 2);
        assertEquals("请问今天能送到吗", text(messages.getChildAt(0), R.id.chat_content_tv));
        assertEquals("商品信息：云岭清香型白酒 53度 500ml ¥469.00", text(messages.getChildAt(1), R.id.chat_content_tv));
        assertEquals(View.GONE, messages.getChildAt(0).findViewById(R.id.chat_status_tv).getVisibility());
    }

    @Test
    public void customerServicePhoneIsDialledFromTheShortcutAndAfterConfirmingATelCommand() {
        BaseActivity from = TestUsers.locate();
        // This command dials the city's order phone straight away with ACTION_DIAL, with no
        // confirmation step.
        PopADCommandDealer.dealWithCommandFull(from, "pxjhmall://Page/UserCenter/TEL");
        Intent dial = nextStarted(from);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + AppStatic.getCity().getOrderPhone(), dial.getDataString());

        // A Tel command carrying a number starts nothing at first; it shows a dialog with the
        // number, and only its OK button starts the dial.
        PopADCommandDealer.dealWithCommandFull(from, "pxjhmall://Tel/01066001235");
        assertNull(nextStarted(from));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("01066001235", ((TextView) confirm.findViewById(R.id.tv_dialog_msg)).getText().toString());
        confirm.findViewById(R.id.tv_ok).performClick();
        dial = nextStarted(from);
        assertEquals("tel:01066001235", dial.getDataString());
    }

    /** The next screen the activity started, past the system's permission screens the login screen asks for. */
    private static Intent nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Each permission-request intent is skipped; the method returns null when nothing else was
        // started.
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
