/*
 * Opens the account-security screen and the two screens it starts, set-password and change-phone,
 * and checks them against the test server. One test sets a new password with an SMS code and then
 * logs in with it; another shows the refusals for a bad phone, a short code and a wrong code; a
 * third checks that the bind rows and the service link start nothing. open and openSetPassword
 * build activities from intents the shadow recorded. After each test the user and token in
 * AppStatic are cleared.
 */
package com.valnorix.shop.user.handler;

import static com.valnorix.shop.TestUsers.latestToast;
import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.common.AppStatic;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** T3 and U10: account & security, its set-password screen and its change-phone page. */
public class MyAccountSafeActivityTest extends AppTest {

    /** The logged-in user lives in static fields shared with the next test classes: log out as the settings screen does. */
    @After
    public void logOut() {
        // Both are cleared, and the token is set to an empty string rather than null.
        AppStatic.setUser(null);
        AppStatic.setToken("");
    }

    private static MyAccountSafeActivity open() {
        return Robolectric.buildActivity(MyAccountSafeActivity.class, new Intent()).setup().get();
    }

    private static SettingPasswordActivity openSetPassword() {
        MyAccountSafeActivity safe = open();
        safe.findViewById(R.id.password_setting_layout).performClick();
        // The click must start SettingPasswordActivity; its component is asserted before the
        // screen is built from that intent.
        Intent next = shadowOf(safe).getNextStartedActivity();
        assertEquals(SettingPasswordActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingPasswordActivity.class, next).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void newPasswordSetBySmsCodeLogsIn() throws Exception {
        String phone = "13905000011";
        TestUsers.login(phone);
        SettingPasswordActivity set = openSetPassword();
        // With a user logged in, the phone field is filled in with that user's number.
        assertEquals(phone, ((EditText) set.findViewById(R.id.phone_et)).getText().toString());

        set.findViewById(R.id.get_code_tv).performClick();
        // the registration's code was spent, and its toast read the same: wait for the new code
        waitFor(() -> server.lastVerifyCode(phone) != null && "短信验证码发送成功！".equals(latestToast()));
        // The code is read only after the wait, so it is the newest one the server sent.
        type(set, R.id.code_et, server.lastVerifyCode(phone));
        type(set, R.id.password_et, "newpass88");
        set.findViewById(R.id.submit).performClick();
        waitFor(set::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // The result hands back the new password as the Password extra.
        assertEquals("newpass88", shadowOf(set).getResultIntent().getStringExtra("Password"));

        // the new password logs in on the login screen
        AppStatic.setUser(null);
        // The user was cleared first, so a login screen that finishes can only have logged in with
        // the new password.
        UserLoginActivity2 login = Robolectric.buildActivity(UserLoginActivity2.class, new Intent()).setup().get();
        login.findViewById(R.id.tv_is_sms_passwrod).performClick();
        type(login, R.id.loginaccount, phone);
        type(login, R.id.loginpassword, "newpass88");
        login.findViewById(R.id.llLoginSubmit).performClick();
        waitFor(login::isFinishing);
        assertEquals(phone, AppStatic.getUser().getMobilePhone());
    }

    @Test
    public void setPasswordRefusesABadPhoneAShortCodeAndAWrongCode() throws Exception {
        // With no user, the phone field starts empty and is typed in.
        AppStatic.setUser(null);
        SettingPasswordActivity set = openSetPassword();
        // Ten digits are refused on the screen before any request, so the toast is asserted
        // without waiting.
        type(set, R.id.phone_et, "1390500001");
        set.findViewById(R.id.get_code_tv).performClick();
        assertEquals("手机号格式输入不正确", latestToast());

        String phone = "13905000012";
        type(set, R.id.phone_et, phone);
        set.findViewById(R.id.get_code_tv).performClick();
        waitFor(() -> server.lastVerifyCode(phone) != null);
        type(set, R.id.password_et, "newpass88");
        // A five-digit code is also refused on the screen, with an immediate toast.
        type(set, R.id.code_et, "12345");
        set.findViewById(R.id.submit).performClick();
        assertEquals("请输入6位验证码", latestToast());

        // Picks a code that differs from the real one: a real 482913 gives 000000, and a real
        // 000000 gives 111111.
        String wrong = server.lastVerifyCode(phone).equals("000000") ? "111111" : "000000";
        type(set, R.id.code_et, wrong);
        set.findViewById(R.id.submit).performClick();
        waitFor(() -> "验证码错误".equals(latestToast()));
        // After the server refuses, the code field is emptied and the screen stays open.
        assertEquals("", ((EditText) set.findViewById(R.id.code_et)).getText().toString());
        assertFalse(set.isFinishing());
    }

    @Test
    public void changePhoneShowsOnlyTheServiceLinkAndBindRowsDoNothing() {
        MyAccountSafeActivity safe = open();
        safe.findViewById(R.id.bind_wechat_tv).performClick();
        safe.findViewById(R.id.bind_qq_tv).performClick();
        // Neither bind row starts an activity.
        assertNull(shadowOf(safe).getNextStartedActivity());

        safe.findViewById(R.id.change_phone_tv).performClick();
        Intent next = shadowOf(safe).getNextStartedActivity();
        assertEquals(ChangePhoneActivity.class.getName(), next.getComponent().getClassName());
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, next).setup().get();
        TextView service = change.findViewById(R.id.custom_service_tv);
        // Checks the underline bit of the paint flags with a bitwise and.
        assertTrue((service.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        service.performClick();
        // Tapping the service link starts no activity.
        assertNull(shadowOf(change).getNextStartedActivity());
    }
}
