package com.valnorix.shop.newclub;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnorix.shop.R;
import com.valnorix.shop.cart.handler.OrderPayTest;
import com.valnorix.shop.club2.ClubTestBase;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.newclub.handler.ClubLuckyDrawActivity;
import com.valnorix.shop.newclub.handler.ClubLuckyDrawRecordActivity;
import com.valnorix.shop.user.handler.MyAddressSelectActivity;
import com.valnorix.shop.web.CommonWebViewActivity;

import org.junit.Test;

/**
 * B5, B6: the club's monthly lucky draw under 我的抽奖 on the 我的 tab, with the chances a member's club orders bring,
 * played in the shop's web game; a prize won there (the game is not part of the server stand-in: the test's own call
 * on the stand-in awards it) claimed for delivery to an address the member picks, which gives it an award code.
 */
public class ClubLuckyDrawTest extends ClubTestBase {

    private static final String DRAW = "霞谷会员月度抽奖";

    @Test
    public void memberWithAClubOrderPlaysTheMonthlyDraw() {
        startAs("13907000011");
        joinClub();
        // The club order gives the member the one draw chance checked below.
        clubOrder("13907000011");
        ClubLuckyDrawActivity draws = myDraws();
        waitShown(draws, "月度抽奖券 x 1");
        assertNotNull(shown(draws.getWindow().getDecorView(), "您还未中奖，请再接再厉"));

        draws.findViewById(R.id.lucky_draw_btn).performClick();
        CommonWebViewActivity game = opened(CommonWebViewActivity.class);
        WebView web = game.findViewById(R.id.webView);
        // The game page loads its URL asynchronously.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL must carry the game code LD401, the member's customer ID and an at parameter.
        // Passing url as the message shows the whole URL on failure.
        assertTrue(url, url.contains("Club/LuckyDraw/LotteryGames.aspx?c=LD401&cid=" + AppStatic.getUser().getCustomerID() + "&at="));
        // The at value must be filled: the URL may not end with an empty "&at=", nor contain a
        // '['.
        assertFalse(url, url.contains("[") || url.endsWith("&at="));
    }

    @Test
    public void wonPrizeIsClaimedForDeliveryToAPickedAddress() {
        startAs("13907000012");
        joinClub();
        // The member needs at least one saved address to pick for the delivery.
        OrderPayTest.saveAddress("13907000012");
        // The web game is not played here, so the prize is awarded by a call on the test server.
        server.winPrize("13907000012", "LD401");
        ClubLuckyDrawActivity draws = myDraws();
        waitShown(draws, "查看中奖记录");
        shown(draws.getWindow().getDecorView(), "查看中奖记录").performClick();
        ClubLuckyDrawRecordActivity record = opened(ClubLuckyDrawRecordActivity.class);
        waitShown(record, "霞谷干红葡萄酒一瓶");
        assertNotNull(shown(record.getWindow().getDecorView(), "待选择领奖方式"));

        shown(record.getWindow().getDecorView(), "预约配送").performClick();
        // Peeked, not taken, so opened(...) can still build the book. The same intent is later
        // passed to receiveResult.
        Intent pick = shadowOf(record).peekNextStartedActivity();
        MyAddressSelectActivity addresses = opened(MyAddressSelectActivity.class);
        ListView list = ((PullToRefreshListView) addresses.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // Waits for at least one address row, leaving out the header and footer views.
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0);
        list.performItemClick(list.getChildAt(1), 1, 0); // the list's pull-to-refresh header comes first
        // The first dialog confirms delivery to the picked address. The one after it shows the
        // award code.
        dialog(R.id.submit_tv, null).findViewById(R.id.submit_tv).performClick();
        Dialog done = dialog(R.id.prize_code_tv, null);
        // The code is shown wrapped in 【】. Stripping them leaves the bare code to find on the
        // record page.
        String code = ((TextView) done.findViewById(R.id.prize_code_tv)).getText().toString().replaceAll("[【】]", "");
        done.findViewById(R.id.submit_tv).performClick();
        // Closing the code dialog finishes the address book.
        assertTrue(addresses.isFinishing());
        // The record is told of the finished pick by hand, with no result data.
        shadowOf(record).receiveResult(pick, Activity.RESULT_OK, null);

        // the server keeps the claim: the record shows the prize to collect, its award code and where it goes
        waitShown(record, "待领奖");
        assertNotNull(shown(record.getWindow().getDecorView(), code));
        TextView way = record.findViewById(R.id.get_way_tv);
        assertEquals("预约配送", way.getText().toString());
        // Tapping the way of claiming shows the delivery address of the saved address.
        way.performClick();
        assertNotNull(shown(record.getWindow().getDecorView(), "北京市西城区西单北大街3号楼2单元101"));
    }

    private ClubLuckyDrawActivity myDraws() {
        meClubTile("我的抽奖");
        ClubLuckyDrawActivity draws = opened(ClubLuckyDrawActivity.class);
        waitShown(draws, DRAW);
        return draws;
    }
}
