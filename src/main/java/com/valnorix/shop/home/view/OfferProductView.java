/*
 * Shows one product cell of a horizontal row: the variant name, the image, the old price struck
 * through, and the current price. setData keeps the row and fills the views. A click after setData
 * opens the product detail by variant, promotion and promotion-item IDs, rather than by a
 * navigation URL as the brand cell does. It then records the click with the variant name.
 */
package com.valnorix.shop.home.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.view.MyAdapterItemLayout;
import com.valnorix.shop.home.vo.HomePageTable1;
import com.valnorix.shop.web.PopADCommandDealer;

import java.util.Locale;

//首页推荐：横向商品列表的一项
public class OfferProductView extends MyAdapterItemLayout<HomePageTable1> implements View.OnClickListener {

    /**
     * One product of the recommendation section's product row; clicking it opens that product,
     * priced as in the hot-selling cells.
     */
    private final ImageView iv_offer_product_image;
    private final TextView tv_offer_product_name;
    private final TextView tv_offer_product_vip_price;
    private final TextView tv_offer_product_price;
    private final Context context;
    private HomePageTable1 item;

    public OfferProductView(@NonNull Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.item_home_offer_product, this);
        iv_offer_product_image = findViewById(R.id.iv_offer_product_image);
        tv_offer_product_name = findViewById(R.id.tv_offer_product_name);
        tv_offer_product_vip_price = findViewById(R.id.tv_offer_product_vip_price);
        tv_offer_product_price = findViewById(R.id.tv_offer_product_price);
        // Set once here on the TextView's paint, so it stays across rebinding, and setData only
        // changes the text. OR-ing with the current flags keeps any flags already set.
        tv_offer_product_price.getPaint().setFlags(tv_offer_product_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        setOnClickListener(this);
    }

    @Override
    public void setData(HomePageTable1 data, int position, ViewGroup parent) {
        item = data;
        tv_offer_product_name.setText(data.getVariantName());
        HomeItemDisplayView.loadImage(context, data.getItemImagePath(), iv_offer_product_image);
        // "%#.2f" always gives two decimals, e.g. 12.5 becomes "¥12.50". Locale.CHINA fixes the
        // decimal point to '.'.
        tv_offer_product_price.setText(String.format(Locale.CHINA, "¥%#.2f", data.getOldPrice()));
        // Same rule as HomeItemHotViewD: a logged-in user's discount applies only to member-priced items.
        float discount = AppStatic.isLogined() ? AppStatic.getUser().getDiscountRate() : 1;
        // Example: a now-price of 100 with a rate of 0.9 shows "¥90.00" when getIsMemberPrice() is
        // 1. When that value is not 1, or the user is not logged in (rate 1), it shows "¥100.00".
        tv_offer_product_vip_price.setText(String.format(Locale.CHINA, "¥%#.2f",
                data.getIsMemberPrice() == 1 ? data.getNowPrice() * discount : data.getNowPrice()));
    }

    @Override
    public void onClick(View view) {
        if (item == null) return;
        // Uses the row's IDs rather than getItemNavigationUrl().
        PopADCommandDealer.gotoProductDetail(context, item.getProductVariantID(), item.getPromotionID(), item.getPromotionItemID());
        // The third argument is empty here, where the brand cell passes its navigation URL.
        UMonUtils.UMonEvent(context, UMonUtils.HPRecommend(), "", item.getVariantName());
    }
}
