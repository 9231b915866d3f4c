package com.valnorix.shop.cart.view;

import com.valnorix.shop.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.vo.LargeSpendingItemVO;

import org.junit.Test;
import org.robolectric.Robolectric;


/**
 * The cart's gift row below its promotion threshold shows the amount still missing, computed with Arith and shown
 * as is (no rounding format): it must be the exact decimal difference.
 */
public class CartItemGiftView3Test extends AppTest {

    @Test
    public void missingAmountBelowTheThresholdIsTheExactDifference() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LargeSpendingItemVO gift = new LargeSpendingItemVO();
        gift.setVariantName("醒酒器");
        gift.setEnoughPrice(100);
        gift.setStepQty(1);
        gift.setCheck(true);

        // 100 - 99.9 in doubles is 0.09999999999999432
        CartItemGiftView3 row = new CartItemGiftView3(activity, activity, true, 99.9);
        row.setProductGiftItemVO(gift);

        assertEquals("还差0.1元，可赠送以下商品：", ((TextView) row.findViewById(R.id.content_tv)).getText().toString());
        // Below the threshold the gift's checkbox is disabled, even though the gift is set as
        // checked.
        assertFalse(row.cbGift.isEnabled());
    }
}
