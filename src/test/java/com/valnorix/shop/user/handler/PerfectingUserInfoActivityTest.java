package com.valnorix.shop.user.handler;

import static com.valnorix.shop.TestUsers.latestToast;
import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.common.AppStatic;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * U5: a new member completes the profile the login screen opens (Count 4): sex, name, birth year and month; the
 * server keeps it, so after the next login the profile shows it and the birthday can no longer be changed.
 */
public class PerfectingUserInfoActivityTest extends AppTest {

    /** The logged-in user lives in static fields shared with the next test classes: log out as the settings screen does. */
    @After
    public void logOut() {
        AppStatic.setUser(null);
        AppStatic.setToken("");
    }

    @Test
    public void newMembersProfileIsSavedAndItsBirthdayThenLocked() throws Exception {
        String phone = "13905000031";
        TestUsers.login(phone);
        // Count 4 is the extra the login screen sends for a new member.
        PerfectingUserInfoActivity p = Robolectric.buildActivity(PerfectingUserInfoActivity.class,
                new Intent().putExtra("Count", 4)).setup().get();
        p.findViewById(R.id.ll_woman).performClick();
        ((EditText) p.findViewById(R.id.et_user_name)).setText("林晓");
        p.findViewById(R.id.tv_year_select).performClick();
        PopupWindow pop = shadowOf(p.getApplication()).getLatestPopupWindow();
        ListView years = pop.getContentView().findViewById(R.id.lv_year_select);
        ListView months = pop.getContentView().findViewById(R.id.lv_month_select);
        // Year item 1 must be the year 20 years back, and month item 2 must be March, as the text
        // below asserts.
        years.performItemClick(null, 1, 1);
        months.performItemClick(null, 2, 2);
        pop.getContentView().findViewById(R.id.tv_confirm).performClick();
        // The year list follows the clock, so the expected year is computed rather than written
        // out.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 20;
        assertEquals(year + "年3月", ((TextView) p.findViewById(R.id.tv_year_select)).getText().toString());

        p.findViewById(R.id.btn_okandback).performClick();
        // The coupon dialog appears only after the server has saved the profile, so the test waits
        // for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog coupons = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您注册成功并获取新用户优惠券，是否现在查看优惠券。",
                ((TextView) coupons.findViewById(R.id.tv_dialog_msg)).getText().toString());
        // Confirming finishes the screen with RESULT_OK and goCoupon true, which tells the caller
        // to open the coupons.
        coupons.findViewById(R.id.tv_confirm).performClick();
        assertTrue(p.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertTrue(shadowOf(p).getResultIntent().getBooleanExtra("goCoupon", false));

        // logged in again, the server's profile is shown, and the saved birthday is locked
        AppStatic.setUser(null);
        // The user was cleared, so the fields below must come from the server through this login,
        // not from what was typed above.
        TestUsers.login(phone);
        // OldUser opens the screen for an existing member. Tapping a saved birthday then only
        // shows a toast.
        PerfectingUserInfoActivity again = Robolectric.buildActivity(PerfectingUserInfoActivity.class,
                new Intent().putExtra("OldUser", "OldUser")).setup().get();
        assertEquals("林晓", ((EditText) again.findViewById(R.id.et_user_name)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.btn_woman)).isChecked());
        assertEquals(year + "年3月", ((TextView) again.findViewById(R.id.tv_year_select)).getText().toString());
        again.findViewById(R.id.tv_year_select).performClick();
        assertEquals("生日保存过不可更改", latestToast());
    }
}
