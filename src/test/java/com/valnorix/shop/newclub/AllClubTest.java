package com.valnorix.shop.newclub;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.club2.ClubTestBase;
import com.valnorix.shop.newclub.handler.AllClubActivity;
import com.valnorix.shop.newclub.handler.ClubDetailActivity;
import com.valnorix.shop.newclub.handler.MyClubActivity;

import org.junit.Test;

/**
 * B12: the home page's floating club button takes a member to their clubs (MyClubActivity), with each club's products;
 * from there 全部俱乐部 lists all clubs, each opening its own page, whose 俱乐部介绍 tab loads the club's introduction.
 */
public class AllClubTest extends ClubTestBase {

    private static final String CLUB = "霞谷酒庄俱乐部";

    @Test
    public void floatingClubButtonShowsAMembersClubsAndAllClubs() {
        startAs("13907000061");
        joinClub();
        View button = home.findViewById(R.id.brand_club_img);
        // The floating button may not be shown at once, so the click waits for it.
        waitFor(button::isShown);
        button.performClick();
        MyClubActivity mine = opened(MyClubActivity.class);
        waitShown(mine, CLUB);
        waitShown(mine, "霞谷干红葡萄酒 750ml"); // the club's products, its first tab

        mine.findViewById(R.id.ivRight).performClick();
        AllClubActivity all = opened(AllClubActivity.class);
        waitShown(all, "已加入");
        tapRow(all.getWindow().getDecorView(), CLUB);
        ClubDetailActivity club = opened(ClubDetailActivity.class);
        // The club page fills its title asynchronously. contentEquals compares the CharSequence
        // without converting it to a String.
        waitFor(() -> CLUB.contentEquals(((TextView) club.findViewById(R.id.tvTitle)).getText()));
        waitShown(club, "霞谷干白葡萄酒 750ml");
        assertEquals(CLUB, ((TextView) club.findViewById(R.id.tvTitle)).getText().toString());

        // The introduction tab is picked by its title in the indicator.
        shown(club.findViewById(R.id.magic_indicator), "俱乐部介绍").performClick();
        // The expected URL is the server's base URL plus the introduction page for brandClubID=1.
        String intro = server.url() + "ClubPerfect/clubIntroduce.aspx?brandClubID=1";
        // The web view may not exist until the tab's page is created, hence the null check before
        // its last URL is read.
        waitFor(() -> club.findViewById(R.id.webview) != null
                && intro.equals(shadowOf((WebView) club.findViewById(R.id.webview)).getLastLoadedUrl()));
    }
}
