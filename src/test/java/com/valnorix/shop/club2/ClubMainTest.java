package com.valnorix.shop.club2;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.club2.handler.ClubMainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** B1: the brand club's home page and joining the club. */
public class ClubMainTest extends AppTest {

    /** The screens opened: their banners and countdowns keep posting frames, so they are closed after the test. */
    private static final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    private static ClubMainActivity open() {
        ClubMainActivity club = track(Robolectric.buildActivity(ClubMainActivity.class, new Intent().putExtra("CLUB_ID", 1))).setup().get();
        TestUsers.waitFor(() -> "霞谷酒庄俱乐部".contentEquals(((TextView) club.findViewById(R.id.club_name_tv)).getText()));
        return club;
    }

    private static <T extends android.app.Activity> ActivityController<T> track(ActivityController<T> c) {
        opened.add(c);
        return c;
    }

    @Test
    public void memberJoinsTheClubFromItsHomePage() {
        TestUsers.login("13907000001");
        ClubMainActivity club = open();
        View join = club.findViewById(R.id.bottom_layout);
        assertEquals(View.VISIBLE, join.getVisibility());

        join.performClick();
        TestUsers.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        TestUsers.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView title = d == null ? null : d.findViewById(R.id.title_tv);
            return title != null && d.isShowing() && "恭喜您成功加入霞谷酒庄俱乐部".contentEquals(title.getText());
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.goto_club_tv).performClick();
        assertEquals(View.GONE, join.getVisibility());

        // The server now counts the member: the page opened again shows no join bar.
        assertEquals(View.GONE, open().findViewById(R.id.bottom_layout).getVisibility());
    }
}
