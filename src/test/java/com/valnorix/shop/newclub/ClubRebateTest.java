/*
 * Checks the 返利记录 tile on the 我的 tab after one club order. This month's welfare is listed as red
 * packets, caps and a draw chance, and its check-order link opens that order's detail.
 */
package com.valnorix.shop.newclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.club2.ClubTestBase;
import com.valnorix.shop.newclub.handler.ClubWelfareCenterActivity;
import com.valnorix.shop.user.handler.MyOrderDetailActivity;

import org.junit.Test;

/** B11: this month's club welfare of a member's order under 返利记录 on the 我的 tab, which opens the order. */
public class ClubRebateTest extends ClubTestBase {

    @Test
    public void clubOrderWelfareIsListedForTheMonthAndOpensTheOrder() {
        startAs("13907000051");
        joinClub();
        // The returned order code is kept to match the detail screen's intent and its code field.
        String order = clubOrder("13907000051"); // two bottles of the club's wine, ¥236

        meClubTile("返利记录");
        ClubWelfareCenterActivity rebates = opened(ClubWelfareCenterActivity.class);
        // Waiting on the first welfare line means the list has loaded before the other lines are
        // read.
        waitShown(rebates, "5元俱乐部红包x2");
        assertNotNull(shown(rebates.getWindow().getDecorView(), "霞谷瓶盖x4"));
        assertNotNull(shown(rebates.getWindow().getDecorView(), "月度抽奖机会x1"));

        rebates.findViewById(R.id.check_order_tv).performClick();
        MyOrderDetailActivity detail = opened(MyOrderDetailActivity.class);
        // The order code reaches the detail screen through its OrderCode extra and is then shown
        // once the detail loads.
        assertEquals(order, detail.getIntent().getStringExtra("OrderCode"));
        waitShown(detail, order);
        assertEquals(order, ((TextView) detail.findViewById(R.id.tv_order_code)).getText().toString());
    }
}
