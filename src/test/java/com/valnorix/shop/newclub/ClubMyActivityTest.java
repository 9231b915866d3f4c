package com.valnorix.shop.newclub;

import static com.valnorix.shop.TestUsers.waitFor;

import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.club2.ClubTestBase;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.newclub.handler.ClubActivityDetailActivity;
import com.valnorix.shop.newclub.handler.ClubMyActivityActivity;

import org.junit.Test;

/** B4: the activities a member signed up for, listed under 我的活动 on the 我的 tab, open their detail. */
public class ClubMyActivityTest extends ClubTestBase {

    @Test
    public void signedUpActivityIsListedAndOpens() {
        startAs("13907000005");
        joinClub();
        // signed up as SignUpActivity sends it (B3)
        post(AppConstant.SIGN_UP_CLUB_ACTIVITY, "ActivityApplyID", "3011", "ApplyName", "李四", "ApplyPhone", "13907000005");

        meClubTile("我的活动");
        ClubMyActivityActivity mine = opened(ClubMyActivityActivity.class);
        // The signed-up activity is found by its title within the list's pager.
        tapRow(mine.findViewById(R.id.vp_content), "霞谷酒庄冬季品鉴会");
        ClubActivityDetailActivity detail = opened(ClubActivityDetailActivity.class);
        TextView bottom = detail.findViewById(R.id.bottom_center_tv);
        // The detail loads its state asynchronously. "已报名" shows only if the server kept the
        // sign-up posted above.
        waitFor(() -> bottom.getText().toString().contains("已报名"));
    }
}
