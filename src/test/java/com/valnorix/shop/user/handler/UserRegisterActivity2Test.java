/*
 * Follows forgot-password end to end: the login screen's link starts the reset screen for a result
 * with IS_RESET set, the reset screen is built from that same intent and filled in from the test
 * server's captcha and verify code, and its result intent is handed back to the login screen.
 * Success is the login screen putting a user with the same phone into AppStatic. logOut afterwards
 * clears the static user and token other test classes share.
 */
package com.valnorix.shop.user.handler;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.common.AppStatic;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/** U4: forgot password, from the login screen's link through the reset screen, back to the login screen, which logs in. */
public class UserRegisterActivity2Test extends AppTest {

    /** The logged-in user lives in static fields shared with the next test classes: log out as the settings screen does. */
    @After
    public void logOut() {
        AppStatic.setUser(null);
        AppStatic.setToken("");
    }

    @Test
    public void resetPasswordIsUsedByTheLoginScreenToLogIn() throws Exception {
        String phone = "13905000021";
        TestUsers.login(phone);
        // Login leaves a user in AppStatic; clearing it makes the final wait for a user prove the
        // login screen logged in again.
        AppStatic.setUser(null);

        UserLoginActivity2 login = Robolectric.buildActivity(UserLoginActivity2.class, new Intent()).setup().get();
        login.findViewById(R.id.tv_is_sms_passwrod).performClick();
        ((EditText) login.findViewById(R.id.loginaccount)).setText(phone);
        login.findViewById(R.id.getlogin_pwd).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertTrue(started.intent.getBooleanExtra("IS_RESET", false));

        UserRegisterActivity2 reset = Robolectric.buildActivity(UserRegisterActivity2.class, started.intent).setup().get();
        assertEquals(phone, ((EditText) reset.findViewById(R.id.edPhoneNumber)).getText().toString());
        // uuid is private, so reflection reads it; it is the key the test server files the reset
        // screen's captcha under, and the test waits until that captcha exists.
        Field uuid = UserRegisterActivity2.class.getDeclaredField("uuid");
        uuid.setAccessible(true);
        String guid = (String) uuid.get(reset);
        waitFor(() -> server.captchaText(guid) != null);
        ((EditText) reset.findViewById(R.id.et_verify_image_code)).setText(server.captchaText(guid));
        reset.findViewById(R.id.tv_next).performClick();
        // The second page appears only once the server has answered, so the test waits for
        // ll_register_page before filling it.
        waitFor(() -> reset.findViewById(R.id.ll_register_page).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.rl_loginpassword).getVisibility());
        ((EditText) reset.findViewById(R.id.edVerifyCode)).setText(server.lastVerifyCode(phone));
        ((EditText) reset.findViewById(R.id.loginpassword)).setText("reset2026");
        ((CheckBox) reset.findViewById(R.id.ckHasRead)).setChecked(true);
        reset.findViewById(R.id.llUserRegisterSubmit).performClick();
        // Submitting finishes the screen, and its result intent carries the new password as
        // Password.
        waitFor(reset::isFinishing);
        Intent result = shadowOf(reset).getResultIntent();
        assertEquals("reset2026", result.getStringExtra("Password"));

        // Delivers the result against the same intent the login screen started; the login screen
        // is then expected to log in with the returned password.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, result);
        waitFor(() -> AppStatic.getUser() != null);
        assertEquals(phone, AppStatic.getUser().getMobilePhone());
    }
}
