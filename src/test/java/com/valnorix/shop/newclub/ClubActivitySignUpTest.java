package com.valnorix.shop.newclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.club2.handler.ClubMainActivity;
import com.valnorix.shop.newclub.handler.AddJoinPersonActivity;
import com.valnorix.shop.newclub.handler.ClubActivityDetailActivity;
import com.valnorix.shop.newclub.handler.SignUpActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** B3: a member signs up for a club activity from its detail page. */
public class ClubActivitySignUpTest extends AppTest {

    /** The screens opened: their banners and countdowns keep posting frames, so they are closed after the test. */
    private static final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    private static ClubActivityDetailActivity open() {
        ClubActivityDetailActivity page = track(Robolectric.buildActivity(ClubActivityDetailActivity.class, new Intent().putExtra("activityId", 301))).setup().get();
        TestUsers.waitFor(() -> "霞谷酒庄冬季品鉴会".contentEquals(((TextView) page.findViewById(R.id.title_tv)).getText()));
        return page;
    }

    private static void joinClub() {
        ClubMainActivity club = track(Robolectric.buildActivity(ClubMainActivity.class, new Intent().putExtra("CLUB_ID", 1))).setup().get();
        TestUsers.waitFor(() -> club.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE
                && "霞谷酒庄俱乐部".contentEquals(((TextView) club.findViewById(R.id.club_name_tv)).getText()));
        club.findViewById(R.id.bottom_layout).performClick();
        TestUsers.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        TestUsers.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.close_pop) != null);
    }

    private static <T extends android.app.Activity> ActivityController<T> track(ActivityController<T> c) {
        opened.add(c);
        return c;
    }

    @Test
    public void memberSignsUpForAnActivity() {
        TestUsers.login("13907000004");
        joinClub(); // the activity is for club members only
        ClubActivityDetailActivity page = open();
        TextView bottom = page.findViewById(R.id.bottom_center_tv);
        assertEquals("报名", bottom.getText().toString());
        bottom.performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), started.getComponent().getClassName());

        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, started).setup().get();
        assertEquals("13907000004", ((TextView) signUp.findViewById(R.id.my_phone_tv)).getText().toString());
        signUp.findViewById(R.id.my_info_layout).performClick(); // the new member has no name yet: fill it in
        Intent edit = shadowOf(signUp).getNextStartedActivity();
        AddJoinPersonActivity self = Robolectric.buildActivity(AddJoinPersonActivity.class, edit).setup().get();
        ((EditText) self.findViewById(R.id.name_et)).setText("张三");
        self.findViewById(R.id.ivRight).performClick();
        assertTrue(self.isFinishing());
        shadowOf(signUp).receiveResult(edit, Activity.RESULT_OK, shadowOf(self).getResultIntent());
        assertEquals("张三", ((TextView) signUp.findViewById(R.id.my_name_tv)).getText().toString());
        signUp.findViewById(R.id.submit_tv).performClick();
        TestUsers.waitFor(signUp::isFinishing);
        assertEquals("报名成功", TestUsers.latestToast());

        TextView again = open().findViewById(R.id.bottom_center_tv);
        TestUsers.waitFor(() -> again.getText().toString().contains("已报名"));
    }
}
