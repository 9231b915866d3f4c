package com.valnorix.shop.club2;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.club2.handler.ClubMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** B1: the brand club's home page, opened from the home page's club banner, and joining the club there. */
public class ClubMainTest extends ClubTestBase {

    @Test
    public void userJoinsTheClubFromItsHomePage() {
        startAs("13907000001");
        ClubMainActivity club = clubFromHomeBanner();
        View join = club.findViewById(R.id.bottom_layout);
        waitFor(() -> join.getVisibility() == View.VISIBLE);
        int followers = followers(club);

        join.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView title = d == null ? null : d.findViewById(R.id.title_tv);
            return title != null && d.isShowing() && "恭喜您成功加入霞谷酒庄俱乐部".contentEquals(title.getText());
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.goto_club_tv).performClick();
        assertEquals(View.GONE, join.getVisibility());

        // the server now counts the member: the club opened again shows no join bar and one more follower
        ClubMainActivity again = clubFromHomeBanner();
        assertEquals(View.GONE, again.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(followers + 1, followers(again));
    }

    private static int followers(ClubMainActivity club) {
        String text = ((TextView) club.findViewById(R.id.join_club_num_tv)).getText().toString();
        return Integer.parseInt(text.replace("人已关注", ""));
    }
}
