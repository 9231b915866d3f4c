/*
 * Drives the registration and login screens end to end against the test server. openLoginInCity
 * sets the place the login screen needs; register walks the registration screen it opens and
 * returns that screen's result. The first test feeds the result back to the login screen and
 * checks the saved login; the second test reuses the returned password on a fresh login screen.
 * State is shared through AppStatic (user, token, city) and shared preferences, so each test uses
 * its own phone number.
 */
package com.valnorix.shop.user;

import com.valnorix.shop.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.user.handler.PerfectingUserInfoActivity;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.user.handler.UserRegisterActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * U1/U3: the login screen, with the city picked as the address screens pick it, registers a phone through the
 * registration screen its top bar's 注册 opens (captcha, SMS code) and logs in with the password it gets back; a wrong
 * password is refused.
 */
public class UserLoginTest extends AppTest {

    @Test
    public void registeredPhoneIsLoggedInWithItsPasswordAndMovesOnToTheProfile() throws Exception {
        UserLoginActivity2 login = openLoginInCity();
        String phone = "13900008801";
        Intent registered = register(login, phone);
        // The registration result's Count is checked again on the profile intent below, showing
        // the login screen passes it on.
        assertEquals(4, registered.getIntExtra("Count", -1));

        // receiveResult delivers the registration result to the login screen's onActivityResult as
        // if the registration screen had returned; the login that follows is awaited through
        // AppStatic's user.
        shadowOf(login).receiveResult(new Intent(login, UserRegisterActivity2.class), Activity.RESULT_OK, registered);
        waitFor(() -> phone.equals(loggedInPhone()));

        SharedPreferences sp = ToolsUtil.getSharedPreferences(login);
        assertEquals(phone, sp.getString("ACCOUNT_NUM", ""));
        assertFalse(AppStatic.getToken().isEmpty());
        assertEquals(AppStatic.getToken(), sp.getString("ACCOUNT_Token", ""));
        assertTrue(sp.getBoolean("AutoLogin", false));
        // The next activity started for a result is the profile screen, carrying the same Count of
        // 4.
        Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(PerfectingUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("Count", -1));
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndFinishesWithTheRightOne() throws Exception {
        String phone = "13900008802";
        // The password is taken from the Password extra of the registration result.
        String password = register(openLoginInCity(), phone).getStringExtra("Password");

        UserLoginActivity2 login = Robolectric.buildActivity(UserLoginActivity2.class, new Intent()).setup().get();
        login.findViewById(R.id.tv_is_sms_passwrod).performClick();
        ((EditText) login.findViewById(R.id.loginaccount)).setText(phone);
        EditText pwd = login.findViewById(R.id.loginpassword);
        // A trailing x makes the password wrong; the screen must show the refusal toast, leave the
        // user unset for this phone and stay open.
        pwd.setText(password + "x");
        login.findViewById(R.id.llLoginSubmit).performClick();
        waitFor(() -> "用户名密码不正确".equals(latestToast()));
        assertNotEquals(phone, loggedInPhone());
        assertFalse(login.isFinishing());

        // The same screen retries with the right password and must finish with RESULT_OK.
        pwd.setText(password);
        login.findViewById(R.id.llLoginSubmit).performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(phone, loggedInPhone());
    }

    /** A login screen after the user picked the test device's place, as the address screens do (department, city list). */
    private static UserLoginActivity2 openLoginInCity() throws Exception {
        UserLoginActivity2 login = Robolectric.buildActivity(UserLoginActivity2.class, new Intent()).setup().get();
        // A one-element array lets the callback lambda set a flag, since a lambda can only capture
        // effectively final locals.
        boolean[] located = {false};
        // The point comes from the system properties amap.location.lat and amap.location.lng; if
        // either is missing, parseDouble(null) throws NullPointerException.
        login.setLatLonPoint4Activity("北京市-西单", new LatLonPoint(Double.parseDouble(System.getProperty("amap.location.lat")),
                Double.parseDouble(System.getProperty("amap.location.lng"))), () -> located[0] = true);
        waitFor(() -> located[0]);
        assertTrue(AppStatic.getCity() != null);
        return login;
    }

    /** Registers phone through the registration screen the login screen opens; gives the result it hands back. */
    private static Intent register(UserLoginActivity2 login, String phone) throws Exception {
        TextView register = login.findViewById(R.id.ivRight);
        assertEquals("注册", register.getText().toString());
        // Unlike performClick, checkedPerformClick fails if the view cannot be clicked, so a
        // hidden or disabled register button fails the test.
        shadowOf(register).checkedPerformClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        UserRegisterActivity2 reg = Robolectric.buildActivity(UserRegisterActivity2.class, started.intent).setup().get();
        // The captcha's text is drawn in the image a user reads; the test asks the server for the GUID the screen loaded.
        Field uuid = UserRegisterActivity2.class.getDeclaredField("uuid");
        uuid.setAccessible(true);
        String guid = (String) uuid.get(reg);
        // The screen loads its captcha asynchronously, so this waits until the server knows a text
        // for that GUID.
        waitFor(() -> server.captchaText(guid) != null);
        ((EditText) reg.findViewById(R.id.edPhoneNumber)).setText(phone);
        ((EditText) reg.findViewById(R.id.et_verify_image_code)).setText(server.captchaText(guid));
        reg.findViewById(R.id.tv_next).performClick();
        // Submitting phone and captcha leads to the second step; its layout becoming visible marks
        // the SMS code as sent.
        waitFor(() -> reg.findViewById(R.id.ll_register_page).getVisibility() == View.VISIBLE);
        ((EditText) reg.findViewById(R.id.edVerifyCode)).setText(server.lastVerifyCode(phone));
        ((CheckBox) reg.findViewById(R.id.ckHasRead)).setChecked(true);
        reg.findViewById(R.id.llUserRegisterSubmit).performClick();
        // The screen must finish with RESULT_OK and the phone as UserID.
        waitFor(reg::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        Intent result = shadowOf(reg).getResultIntent();
        assertEquals(phone, result.getStringExtra("UserID"));
        return result;
    }

    /** The text of the app's last toast (ToastUtil shows it in its own view). */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown; otherwise reads the text from the app's own toast
        // layout.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_message_tv)).getText().toString();
    }

    private static String loggedInPhone() {
        // Returns null while no one is logged in, so comparing it with a phone is false.
        return AppStatic.getUser() == null ? null : AppStatic.getUser().getMobilePhone();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each running the main looper's pending tasks and sleeping 20 ms, which
        // is about 10 s of sleeping; a condition already true returns at once, and the final
        // assertTrue fails the test on timeout.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
