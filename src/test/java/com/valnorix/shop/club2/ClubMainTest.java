package com.valnorix.shop.club2;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.club2.handler.ClubMainActivity;

import org.junit.Test;

/** B1: the brand club's home page, opened from the home page's club banner, and joining the club there. */
public class ClubMainTest extends ClubTestBase {

    @Test
    public void userJoinsTheClubFromItsHomePage() {
        startAs("13907000001");
        ClubMainActivity club = clubFromHomeBanner();
        View join = club.findViewById(R.id.bottom_layout);
        waitFor(() -> join.getVisibility() == View.VISIBLE);
        // The count is read before joining, so the check holds whatever followers the club had.
        int followers = followers(club);

        join.performClick();
        // The first dialog asks for confirmation, and its right_tv confirms.
        dialog(R.id.right_tv, null).findViewById(R.id.right_tv).performClick();
        dialog(R.id.title_tv, "恭喜您成功加入霞谷酒庄俱乐部").findViewById(R.id.goto_club_tv).performClick();
        // The join bar hides at once, before the club is opened again.
        assertEquals(View.GONE, join.getVisibility());

        // the server now counts the member: the club opened again shows no join bar and one more follower
        ClubMainActivity again = clubFromHomeBanner();
        assertEquals(View.GONE, again.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(followers + 1, followers(again));
    }

    private static int followers(ClubMainActivity club) {
        String text = ((TextView) club.findViewById(R.id.join_club_num_tv)).getText().toString();
        // The label reads as the number followed by 人已关注, so the number is what is left once that
        // suffix is removed.
        return Integer.parseInt(text.replace("人已关注", ""));
    }
}
