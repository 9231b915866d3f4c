package com.valnorix.shop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.user.handler.UserRegisterActivity2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared test steps: the user's place picked as the address screens pick it, a phone registered (or its password
 * reset) and logged in through the app's own login and registration screens against the server stand-in, waiting
 * for the app's replies on the main looper, and the text of the app's last toast.
 */
public final class TestUsers {

    private TestUsers() {
    }

    /** Picks the test device's place (TestShop's amap.location.*) as the address screens do; gives the login screen. */
    public static UserLoginActivity2 locate() {
        UserLoginActivity2 login = Robolectric.buildActivity(UserLoginActivity2.class, new Intent()).setup().get();
        // An array so the callback lambda can set the flag.
        boolean[] located = {false};
        login.setLatLonPoint4Activity("北京市-西单", new LatLonPoint(Double.parseDouble(System.getProperty("amap.location.lat")),
                Double.parseDouble(System.getProperty("amap.location.lng"))), () -> located[0] = true);
        waitFor(() -> located[0]);
        // Drops screens the place step started, so the caller's next started screen is its own.
        clearStartedScreens();
        return login;
    }

    /** Registers phone (or resets its password) through the registration screen and logs it in. */
    public static void login(String phone) {
        UserLoginActivity2 login = locate();
        // checkedPerformClick throws if the view cannot be clicked, instead of silently doing
        // nothing.
        shadowOf((View) login.findViewById(R.id.ivRight)).checkedPerformClick();
        // Null if tapping started nothing, and the next line then throws.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        UserRegisterActivity2 reg = Robolectric.buildActivity(UserRegisterActivity2.class, started.intent).setup().get();
        String guid;
        try {
            Field uuid = UserRegisterActivity2.class.getDeclaredField("uuid");
            uuid.setAccessible(true);
            guid = (String) uuid.get(reg);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> AppTest.server.captchaText(guid) != null);
        ((EditText) reg.findViewById(R.id.edPhoneNumber)).setText(phone);
        ((EditText) reg.findViewById(R.id.et_verify_image_code)).setText(AppTest.server.captchaText(guid));
        reg.findViewById(R.id.tv_next).performClick();
        // The register page appears only after the server accepts the phone and captcha.
        waitFor(() -> reg.findViewById(R.id.ll_register_page).getVisibility() == View.VISIBLE);
        ((EditText) reg.findViewById(R.id.edVerifyCode)).setText(AppTest.server.lastVerifyCode(phone));
        ((CheckBox) reg.findViewById(R.id.ckHasRead)).setChecked(true);
        reg.findViewById(R.id.llUserRegisterSubmit).performClick();
        waitFor(reg::isFinishing);
        // Delivers the registration screen's own result to the login screen, as the system would
        // on its return.
        shadowOf(login).receiveResult(new Intent(login, UserRegisterActivity2.class), Activity.RESULT_OK, shadowOf(reg).getResultIntent());
        // Done only when the logged-in user is this phone, not a user left from an earlier login.
        waitFor(() -> AppStatic.getUser() != null && phone.equals(AppStatic.getUser().getMobilePhone()));
        clearStartedScreens();
    }

    /**
     * Forgets the screens the login steps started (the system's permission screens, the profile screen a new member
     * is sent to), so a test's next started screen is its own.
     */
    private static void clearStartedScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Runs the main looper while the app's background calls come back, until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        long start = System.currentTimeMillis();
        // At most 500 rounds of 20 ms looper time plus 20 ms sleep: about 10 s of each.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.interrupted(); // an interrupt left on this thread by the app's code must not end the wait
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // as above
            }
        }
        // One last idle, so work posted in the final round runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails the test if the condition never held.
        assertTrue(condition.getAsBoolean());
    }

    /** The text of the app's last toast (ToastUtil shows it in its own view), or null. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with no view of its own gives null.
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(R.id.toast_message_tv);
        // Null when the toast's view lacks R.id.toast_message_tv.
        return text == null ? null : text.getText().toString();
    }
}
