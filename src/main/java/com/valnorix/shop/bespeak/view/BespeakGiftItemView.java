/*
 * Inflates the gift row into itself and fills in the name when a gift VO is set. Each setGiftNum
 * call recomputes the shown total as the per-item quantity times the number of items bought.
 */
package com.valnorix.shop.bespeak.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.product.vo.ProductGiftItemVO;

import java.util.Locale;

/**
 * 预约购买的赠品行："赠"标记、赠品名称和数量。赠品数量随购买件数变化：每件商品送 getGiftStepQty() 件。
 */
public class BespeakGiftItemView extends LinearLayout {

    private final TextView tvGiftName;
    private final TextView tvGiftQty;
    private ProductGiftItemVO productGiftItemVO;

    public BespeakGiftItemView(Context context) {
        super(context);
        View.inflate(context, R.layout.view_bespeak_gift_item, this);
        tvGiftName = findViewById(R.id.tv_gift_name);
        tvGiftQty = findViewById(R.id.tv_gift_qty);
    }

    public void setProductGiftItemVO(ProductGiftItemVO productGiftItemVO) {
        // The VO is kept so getGiftStepQty can read it later. A null argument throws here.
        this.productGiftItemVO = productGiftItemVO;
        tvGiftName.setText(productGiftItemVO.getVariantName());
    }

    /**
     * 每件商品的赠品数量
     */
    public int getGiftStepQty() {
        return productGiftItemVO == null ? 0 : productGiftItemVO.getQty();
    }

    /**
     * @param cartNum 购买的商品件数
     */
    public void setGiftNum(int cartNum) {
        // For example, 2 gifts per item with cartNum 3 shows "x6". Before a VO is set, the step is
        // 0 and the row shows "x0".
        tvGiftQty.setText(String.format(Locale.CHINA, "x%d", getGiftStepQty() * cartNum));
    }
}
