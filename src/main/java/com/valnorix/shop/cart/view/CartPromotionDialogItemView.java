/*
 * Binds one LargeSpendingItemVO to a row of the promotion dialog's list. The constructor inflates
 * item_cart_dialog_promotion into this view and caches its five child views once. setData, called
 * by the adapter for each position, fills those views with the product image, name, a
 * struck-through member price, the price and the quantity.
 */
package com.valnorix.shop.cart.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.cart.vo.LargeSpendingItemVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.view.MyAdapterItemLayout;

import java.util.Locale;

/**
 * 购物车大促经销政策弹窗的 listview adapter item.
 */
public class CartPromotionDialogItemView extends MyAdapterItemLayout<LargeSpendingItemVO> {

    private Context context;

    private final ImageView iv_product_image;//产品图片
    private final TextView tv_product_name;//产品名称
    private final TextView tv_product_member_price;//会员价
    private final TextView tv_product_price;//特价
    private final TextView tv_product_amount;//数量

    public CartPromotionDialogItemView(Context context) {
        super(context);

        this.context = context;
        View.inflate(context, R.layout.item_cart_dialog_promotion, this);
        iv_product_image = findViewById(R.id.iv_product_image);
        tv_product_name = findViewById(R.id.tv_product_name);
        tv_product_member_price = findViewById(R.id.tv_product_member_price);
        tv_product_price = findViewById(R.id.tv_product_price);
        tv_product_amount = findViewById(R.id.tv_product_amount);
    }

    @Override
    public void setData(LargeSpendingItemVO data, int position, ViewGroup parent) {

        // A null item returns at once, so a recycled row keeps whatever it showed for its previous
        // position.
        if (data == null)
            return;

        //加载产品图
        Glide.with(context)
                .load(data.getItemImagePath())
                .apply(AppStatic.glide_options)
                .into(iv_product_image);
        tv_product_name.setText(data.getVariantName());
        // Locale.CHINA keeps '.' as the decimal mark, so a member price of 12.5 shows as "¥12.50".
        tv_product_member_price.setText(String.format(Locale.CHINA, "¥%.2f", data.getRetailMemberPrice()));
        // setFlags replaces the whole flag set with anti-alias plus strike-through, and runs on
        // every bind.
        tv_product_member_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_product_price.setText(String.format(Locale.CHINA, "¥%.2f", data.getPrice()));
        // "%s" prints the quantity's string form after two spaces, so a quantity of 3 shows as "X
        // 3".
        tv_product_amount.setText(String.format(Locale.CHINA, "X  %s", data.getQty()));
    }
}
