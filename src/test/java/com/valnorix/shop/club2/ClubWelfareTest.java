package com.valnorix.shop.club2;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnorix.shop.R;
import com.valnorix.shop.cart.handler.OrderPayTest;
import com.valnorix.shop.club2.handler.ClubMainActivity;
import com.valnorix.shop.club2.handler.MyClubWelfareDetailActivity;
import com.valnorix.shop.club2.handler.MyClubWelfareExchangeDetailActivity;
import com.valnorix.shop.user.handler.MyAddressSelectActivity;

import org.junit.Test;

/**
 * B7: a member opens a gift from the club's 福利 tab and exchanges the caps a club order brought for it, sent to an
 * address picked on the address screen; the exchange is recorded and the caps are spent.
 */
public class ClubWelfareTest extends ClubTestBase {

    /**
     * Read again when the 福利 tab's row is tapped and when the gift page's title is awaited, so it
     * must match the gift's name exactly as the server sends it.
     */
    private static final String GIFT = "霞谷酒庄定制开瓶器";

    @Test
    public void memberExchangesCapsForAGiftSentToAPickedAddress() {
        startAs("13907000003");
        joinClub();
        clubOrder("13907000003"); // 4 caps, the gift's price
        OrderPayTest.saveAddress("13907000003");
        MyClubWelfareDetailActivity gift = fromClubWelfareTab();
        // The button's text follows the member's cap balance (瓶盖不足 when short, as checked at the
        // end). Waiting for 立即兑换 makes sure the order's caps have arrived before the tap.
        TextView exchange = gift.findViewById(R.id.exchange_tv);
        waitFor(() -> "立即兑换".contentEquals(exchange.getText()));

        exchange.performClick();
        MyClubWelfareExchangeDetailActivity form = opened(MyClubWelfareExchangeDetailActivity.class);
        assertEquals(GIFT, ((TextView) form.findViewById(R.id.product_name_tv)).getText().toString());
        form.findViewById(R.id.selsect_address_tv).performClick();
        MyAddressSelectActivity addresses = opened(MyAddressSelectActivity.class);
        ListView list = ((PullToRefreshListView) addresses.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // Header and footer views are left out of the count, so this waits for at least one real
        // address row.
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0);
        list.performItemClick(list.getChildAt(1), 1, 0); // the list's pull-to-refresh header comes first
        // Picking a row closes the address screen and returns the address to the form.
        waitFor(addresses::isFinishing);
        TextView confirm = form.findViewById(R.id.no_exchange_bottom_tv);
        // Once the bottom label reads 确认兑换, the picked address has reached the form. The tap then
        // goes to the enclosing layout, not to the label.
        waitFor(() -> "确认兑换".contentEquals(confirm.getText()));
        form.findViewById(R.id.no_exchange_bottom_layout).performClick();
        // The dialog is looked up by its confirm button's id alone, and that button is tapped.
        dialog(R.id.right_tv, null).findViewById(R.id.right_tv).performClick();

        // the server's exchange record, shown in place of the form: the gift goes to the picked address
        waitFor(() -> form.findViewById(R.id.has_exchange_layout).getVisibility() == View.VISIBLE
                && "待发货".contentEquals(((TextView) form.findViewById(R.id.exchange_state_tv)).getText()));
        assertEquals("北京市西城区西单北大街3号楼2单元101", ((TextView) form.findViewById(R.id.address_tv)).getText().toString());
        // One club order's 4 caps, the whole balance, spent on the one gift.
        assertEquals("4", ((TextView) form.findViewById(R.id.pay_cap_num_tv)).getText().toString());
        // and the caps are spent: back on the gift, the member has none left for another
        form.finish();
        MyClubWelfareDetailActivity again = fromClubWelfareTab();
        waitFor(() -> "瓶盖不足".contentEquals(((TextView) again.findViewById(R.id.exchange_tv)).getText()));
        assertEquals("当前瓶盖: 0个", ((TextView) again.findViewById(R.id.current_cap_num_tips_tv)).getText().toString());
    }

    /**
     * Opens the club from the home banner, switches to 福利, taps the gift's row and waits until the
     * detail page shows the gift's name.
     */
    private MyClubWelfareDetailActivity fromClubWelfareTab() {
        ClubMainActivity club = clubFromHomeBanner();
        // The tab titles arrive after the club loads, so the 福利 tab is awaited before it is looked
        // up.
        waitShown(club, "福利");
        shown(club.findViewById(R.id.magic_indicator), "福利").performClick();
        tapRow(club.findViewById(R.id.viewpager), GIFT);
        MyClubWelfareDetailActivity gift = opened(MyClubWelfareDetailActivity.class);
        waitFor(() -> GIFT.contentEquals(((TextView) gift.findViewById(R.id.welfare_name_tv)).getText()));
        return gift;
    }
}
