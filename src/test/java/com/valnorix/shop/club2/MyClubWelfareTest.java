package com.valnorix.shop.club2;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.club2.handler.MyClubWelfareActivity;
import com.valnorix.shop.club2.handler.MyClubWelfareExchangeDetailActivity;
import com.valnorix.shop.user.handler.MyCouponActivity;

import org.junit.Test;

/**
 * B8: a member's welfare exchanges, listed under 我的福利 on the 我的 tab; a coupon taken there opens my coupons, a
 * gift its exchange record.
 */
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
        // The row is found by its text anywhere in the window.
        tapRow(mine.getWindow().getDecorView(), COUPON);
        MyCouponActivity coupons = opened(MyCouponActivity.class);
        waitShown(coupons, COUPON);
    }

    @Test
    public void exchangeOfTwoGiftsShowsTheUnitPriceAndTheTotal() {
        startAs("13907000022");
        joinClub();
        clubOrder("13907000022"); // 4 caps each, an opener's price
        clubOrder("13907000022");
        // Two openers at 4 caps each need 8 caps, the two orders' total. A gift also carries a
        // name, a phone and an address, which the coupon above does not.
        post("/BrandClub/BrandClubProductPointGiftExchange.ashx", "GroupGiftID", "7001", "ExchangeAmount", "2",
                "CustomerName", "张三", "CustomerPhone", "13907000022", "CustomerAddress", "北京市西城区西单北大街");

        meClubTile("我的福利");
        MyClubWelfareActivity mine = opened(MyClubWelfareActivity.class);
        tapRow(mine.getWindow().getDecorView(), "霞谷酒庄定制开瓶器");
        MyClubWelfareExchangeDetailActivity record = opened(MyClubWelfareExchangeDetailActivity.class);
        // The total below is 2 × 4 = 8 caps.
        waitShown(record, "兑换数量：2");
        assertEquals("兑换单价：4瓶盖", ((TextView) record.findViewById(R.id.exchange_price_tv)).getText().toString());
        assertEquals("8", ((TextView) record.findViewById(R.id.pay_cap_num_tv)).getText().toString());
    }
}
