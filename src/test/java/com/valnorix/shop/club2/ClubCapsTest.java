package com.valnorix.shop.club2;

import static org.junit.Assert.assertNotNull;

import com.valnorix.shop.R;
import com.valnorix.shop.user.handler.MyCapActivity;
import com.valnorix.shop.user.handler.MyCapRecordActivity;

import org.junit.Test;

/** B9: the caps a member's club order brought, under 我的瓶盖 on the 我的 tab, and the record of where they came from. */
public class ClubCapsTest extends ClubTestBase {

    @Test
    public void clubOrderCapsAreShownWithTheirRecord() {
        startAs("13907000031");
        joinClub();
        String order = clubOrder("13907000031"); // ¥236 of the club's wine: a cap per ¥50

        meClubTile("我的瓶盖");
        MyCapActivity caps = opened(MyCapActivity.class);
        waitShown(caps, "共4个瓶盖");
        assertNotNull(shown(caps.getWindow().getDecorView(), "霞谷酒庄俱乐部"));

        caps.findViewById(R.id.ivRight).performClick();
        MyCapRecordActivity record = opened(MyCapRecordActivity.class);
        waitShown(record, "订单编号 " + order);
        assertNotNull(shown(record.getWindow().getDecorView(), "4"));
    }
}
