package com.valnorix.shop.club2;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.cart.handler.MakeOrdersActivityNew;
import com.valnorix.shop.product.handler.ProductDetailActivity;
import com.valnorix.shop.product.handler.ProductDetailTest;
import com.valnorix.shop.user.MyOrdersTest;
import com.valnorix.shop.user.handler.MyCapActivity;
import com.valnorix.shop.user.handler.MyCapRecordActivity;

import org.junit.Test;

/**
 * B9: the caps a member's club order brought, those its order form promised, under 我的瓶盖 on the 我的 tab, and the
 * record of where they came from.
 */
public class ClubCapsTest extends ClubTestBase {

    @Test
    public void clubOrderCapsAreThoseItsFormPromisedAndAreShownWithTheirRecord() {
        startAs("13907000031");
        joinClub();
        ProductDetailActivity white = ProductDetailTest.open(10006); // one 霞谷干白, ¥98: a cap, ¥48 left over
        waitFor(() -> white.findViewById(R.id.btnAddCart).isShown());
        // The badge is read before adding, so the wait matches one more than the cart held.
        String more = String.valueOf(Integer.parseInt(((TextView) white.findViewById(R.id.cart_number_tv)).getText().toString()) + 1);
        white.findViewById(R.id.btnAddCart).performClick();
        waitFor(() -> more.contentEquals(((TextView) white.findViewById(R.id.cart_number_tv)).getText()));
        // two 霞谷干红, ¥236: 4 caps, ¥36 left over (the order's ¥334 as a whole would make 6)
        MakeOrdersActivityNew form = MyOrdersTest.formWithTwo("13907000031", 10005, 3).get();
        // Caps are counted per product: 瓶盖x4 for the red and 瓶盖x1 for the white, not 6 from the
        // order's whole amount.
        waitShown(form, "瓶盖x4");
        assertNotNull(shown(form.getWindow().getDecorView(), "瓶盖x1"));
        String order = MyOrdersTest.submit(form);
        // Caps are credited only once the order is delivered.
        server.deliver(order);

        meClubTile("我的瓶盖");
        MyCapActivity caps = opened(MyCapActivity.class);
        // 4 + 1 = 5 caps from the one order.
        waitShown(caps, "共5个瓶盖");
        assertNotNull(shown(caps.getWindow().getDecorView(), "霞谷酒庄俱乐部"));

        caps.findViewById(R.id.ivRight).performClick();
        MyCapRecordActivity record = opened(MyCapRecordActivity.class);
        waitShown(record, "订单编号 " + order);
        // The order's record row shows the 5 caps it brought.
        assertNotNull(shown(record.getWindow().getDecorView(), "5"));
    }
}
