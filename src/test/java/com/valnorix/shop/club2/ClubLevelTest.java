package com.valnorix.shop.club2;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.user.handler.MyInfoActivity;
import com.valnorix.shop.user.handler.MyLevelValueActivity;
import com.valnorix.shop.web.CommonWebViewActivity;

import org.junit.Test;

/**
 * B10: a member's club level and growth value on the club tab of my profile (opened from the 我的 tab), and the
 * record of the growth value; a user in no club is offered the clubs there instead.
 */
public class ClubLevelTest extends ClubTestBase {

    @Test
    public void clubOrderGrowthShowsOnTheLevelAndItsRecord() {
        startAs("13907000041");
        joinClub();
        String order = clubOrder("13907000041"); // ¥236 paid: one growth value per yuan

        MyInfoActivity info = clubTabOfMyProfile();
        // 236 growth value, one per yuan of the ¥236 paid.
        waitShown(info, "236");
        assertEquals("1", text(info, R.id.level_tv));
        // Lv2 is reached at 500, so 500 − 236 = 264 more are needed.
        assertEquals("再获得264成长值升级为Lv2，查看", text(info, R.id.level_tips_tv));

        info.findViewById(R.id.level_value_record_tv).performClick();
        MyLevelValueActivity record = opened(MyLevelValueActivity.class);
        // The record names the order the growth came from.
        waitShown(record, "购物（订单" + order + "）");
        waitShown(record, "+236　成长值");
    }

    @Test
    public void userInNoClubIsSentFromTheLevelTabToTheClubsPage() {
        startAs("13907000042");
        MyInfoActivity info = clubTabOfMyProfile();
        waitFor(() -> info.findViewById(R.id.no_join_club_layout).isShown());
        // For a user in no club, the member layout is hidden while the join offer shows.
        assertEquals(View.GONE, info.findViewById(R.id.has_join_club_layout).getVisibility());

        info.findViewById(R.id.find_club_tv).performClick();
        // The home screen is started first. opened passes over screens of other types, so
        // HomeActivity is taken here before the web page.
        opened(HomeActivity.class); // on the club (its "clubPage"), which for a user in no club is the clubs' web page
        CommonWebViewActivity page = opened(CommonWebViewActivity.class);
        assertTrue(page.getIntent().getStringExtra("START_WEBVIEW").contains("BrandClubConst/CommonHtml/notjoin.html"));
        assertEquals("示例商城品牌俱乐部", text(page, R.id.tvTitle));
    }

    private MyInfoActivity clubTabOfMyProfile() {
        // Tab 3 is 我的.
        flow.tab(home, 3);
        home.findViewById(R.id.user_info_layout).performClick();
        MyInfoActivity info = opened(MyInfoActivity.class);
        waitShown(info, "俱乐部成员");
        // The profile's tabs switch on a tap of the label in magic_indicator.
        shown(info.findViewById(R.id.magic_indicator), "俱乐部成员").performClick();
        return info;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
