/*
 * Shows one product inside a welfare entry: its image, name, quantity and price. The parent
 * CartWelFareItemView creates one of these per product, binds it with setCartWelFareItemProductVO,
 * and later may hide the price through setPriceVisibility.
 */
package com.valnorix.shop.cart.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.cart.vo.CartWelFareItemProductVO;
import com.valnorix.shop.common.AppStatic;

import java.util.Locale;

public class CartWelFareProductItemView extends LinearLayout {


    private final ImageView iv_welfare_product_image;//包含的产品图
    private final TextView tv_product_name;//包含的产品名称
    private final TextView tv_product_qty;//包含的产品件数
    private final TextView tv_product_price;//包含的产品价格

    private CartWelFareItemProductVO cartWelFareItemProductVO;

    public CartWelFareProductItemView(Context context) {
        super(context);
        View.inflate(context, R.layout.item_cart_welfare_product, this);
        iv_welfare_product_image = findViewById(R.id.iv_welfare_product_image);
        tv_product_name = findViewById(R.id.tv_product_name);
        tv_product_qty = findViewById(R.id.tv_product_qty);
        tv_product_price = findViewById(R.id.tv_product_price);
    }

    public void setCartWelFareItemProductVO(CartWelFareItemProductVO cartWelFareItemProductVO) {
        this.cartWelFareItemProductVO = cartWelFareItemProductVO;

        // Glide.with(this) ties the image request to this view's lifecycle rather than to a
        // Context.
        Glide.with(this).load(this.cartWelFareItemProductVO.getProductImagePath()).apply(AppStatic.glide_options).into(iv_welfare_product_image);
        tv_product_name.setText(cartWelFareItemProductVO.getVariantName());
        // "%d" needs an integral quantity, so a quantity of 2 shows as "X 2".
        tv_product_qty.setText(String.format(Locale.CHINA, "X %d", cartWelFareItemProductVO.getQty()));
        // Note the space after the yuan sign: a price of 9.9 shows as "¥ 9.90".
        tv_product_price.setText(String.format(Locale.CHINA, "¥ %.2f", cartWelFareItemProductVO.getPrice()));
    }

    /**
     * 设置自身价格的显示模式
     */
    public void setPriceVisibility(int visibility) {
        // Only the price is toggled; the image, name and quantity stay visible.
        tv_product_price.setVisibility(visibility);
    }
}
