package com.valnorix.shop.club2;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.user.handler.MyInfoActivity;
import com.valnorix.shop.user.handler.MyLevelValueActivity;

import org.junit.Test;

/**
 * B10: a member's club level and growth value on the club tab of my profile (opened from the 我的 tab), and the
 * record of the growth value.
 */
public class ClubLevelTest extends ClubTestBase {

    @Test
    public void clubOrderGrowthShowsOnTheLevelAndItsRecord() {
        startAs("13907000041");
        joinClub();
        String order = clubOrder("13907000041"); // ¥236 paid: one growth value per yuan

        MyInfoActivity info = clubTabOfMyProfile();
        waitShown(info, "236");
        assertEquals("1", text(info, R.id.level_tv));
        assertEquals("再获得264成长值升级为Lv2，查看", text(info, R.id.level_tips_tv));

        info.findViewById(R.id.level_value_record_tv).performClick();
        MyLevelValueActivity record = opened(MyLevelValueActivity.class);
        waitShown(record, "购物（订单" + order + "）");
        waitShown(record, "+236　成长值");
    }

    private MyInfoActivity clubTabOfMyProfile() {
        flow.tab(home, 3);
        home.findViewById(R.id.user_info_layout).performClick();
        MyInfoActivity info = opened(MyInfoActivity.class);
        waitShown(info, "俱乐部成员");
        shown(info.findViewById(R.id.magic_indicator), "俱乐部成员").performClick();
        return info;
    }

    private static String text(MyInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }
}
