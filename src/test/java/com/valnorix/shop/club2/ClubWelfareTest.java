package com.valnorix.shop.club2;

import android.content.Intent;
import android.widget.TextView;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.club2.handler.MyClubWelfareDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** B7: a club gift asks a non-member to join, then, for a member without caps, says the caps are short. */
public class ClubWelfareTest extends AppTest {

    @Test
    public void giftPageJoinsTheClubThenShowsTheCapsShort() {
        TestUsers.login("13907000003");
        MyClubWelfareDetailActivity page = Robolectric.buildActivity(MyClubWelfareDetailActivity.class,
                new Intent().putExtra("CLUB_WELFARE_DETAIL", 7002)).setup().get();
        TextView state = page.findViewById(R.id.state_first_tv);
        TestUsers.waitFor(() -> "关注霞谷酒庄俱乐部参与精彩活动".contentEquals(state.getText()));

        page.findViewById(R.id.state_first_layout).performClick();
        TestUsers.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        TestUsers.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.close_pop) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.close_pop).performClick();

        TextView exchange = page.findViewById(R.id.exchange_tv);
        TestUsers.waitFor(() -> "瓶盖不足".contentEquals(exchange.getText()));
    }
}
