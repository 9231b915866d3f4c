package com.valnorix.shop.club2;

import com.valnorix.shop.club2.handler.MyClubWelfareActivity;
import com.valnorix.shop.user.handler.MyCouponActivity;

import org.junit.Test;

/** B8: a member's welfare exchanges, listed under 我的福利 on the 我的 tab; a coupon taken there opens my coupons. */
public class MyClubWelfareTest extends ClubTestBase {

    private static final String COUPON = "俱乐部会员10元券";

    @Test
    public void exchangedCouponIsListedAndOpensMyCoupons() {
        startAs("13907000021");
        joinClub();
        // the members' level coupon, exchanged as the gift page sends it (B7)
        post("/BrandClub/BrandClubProductPointGiftExchange.ashx", "GroupGiftID", "7003", "ExchangeAmount", "1");

        meClubTile("我的福利");
        MyClubWelfareActivity mine = opened(MyClubWelfareActivity.class);
        waitShown(mine, "Lv1等级福利");
        tapRow(mine.getWindow().getDecorView(), COUPON);
        MyCouponActivity coupons = opened(MyCouponActivity.class);
        waitShown(coupons, COUPON);
    }
}
