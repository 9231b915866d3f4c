/*
 * Shows one hot-selling product row: image, variant name, the old price struck through, and the
 * current price with a member discount applied when the item qualifies. setData stores the entity,
 * and the row-wide click handler reads it to call gotoProductDetail and record an event, so a
 * click relies on setData having run first.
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
import com.valnorix.shop.home.vo.DisplayableItemEntity;
import com.valnorix.shop.home.vo.HomeItemHotEntityD;
import com.valnorix.shop.home.vo.HomePageTable1;
import com.valnorix.shop.web.PopADCommandDealer;

import java.util.Locale;

//首页热销商品
public class HomeItemHotViewD extends MyAdapterItemLayout<DisplayableItemEntity> implements View.OnClickListener {


    private final ImageView iv_product_image;
    private final TextView tv_product_name;
    private final TextView tv_product_vip_price;
    private final TextView tv_product_price;
    /**
     * Written by setData and read by onClick.
     */
    private HomeItemHotEntityD entity;
    private Context context;

    public HomeItemHotViewD(@NonNull Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.item_home_list_type_d, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iv_product_image = findViewById(R.id.iv_product_image);
        tv_product_name = findViewById(R.id.tv_product_name);
        tv_product_vip_price = findViewById(R.id.tv_product_vip_price);
        tv_product_price = findViewById(R.id.tv_product_price);
        // setFlags replaces the paint's whole flag set with the strike-through flag rather than
        // adding to it.
        tv_product_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        setOnClickListener(this);
    }

    @Override
    public void setData(DisplayableItemEntity data, int position, ViewGroup parent) {
        entity = (HomeItemHotEntityD) data;
        HomePageTable1 homePageTable1 = entity.getDataHomePageTable1();
        tv_product_name.setText(homePageTable1.getVariantName());
        HomeItemDisplayView.loadImage(getContext(),homePageTable1.getItemImagePath(), iv_product_image);
        try {
            // Two decimals under Locale.CHINA; for example, an old price of 12.5 shows as ¥12.50.
            tv_product_price.setText(String.format(Locale.CHINA, "¥%#.2f", homePageTable1.getOldPrice()));
            // A logged-in user's discount rate applies; otherwise the factor is 1.
            float discount = AppStatic.isLogined() ? AppStatic.getUser().getDiscountRate() : 1;
            // Only items whose member-price flag is 1 are discounted. For example, a now price of
            // 100 with a rate of 0.9 shows ¥90.00, while an unflagged item shows ¥100.00.
            String vipPrice = String.format(Locale.CHINA, "¥%#.2f", homePageTable1.getIsMemberPrice() == 1 ? homePageTable1.getNowPrice() * discount : homePageTable1.getNowPrice());
            tv_product_vip_price.setText(vipPrice);
        } catch (Exception e) {
            e.printStackTrace();
            tv_product_vip_price.setText("");
            tv_product_price.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        String productVariantID = entity.getDataHomePageTable1().getProductVariantID();
        String promotionID = entity.getDataHomePageTable1().getPromotionID();
        String promotionItemID = entity.getDataHomePageTable1().getPromotionItemID();
        PopADCommandDealer.gotoProductDetail(getContext(), productVariantID, promotionID, promotionItemID);
        // Recorded with an empty URL and the variant name.
        UMonUtils.UMonEvent(context,UMonUtils.HPDaily(),"",entity.getDataHomePageTable1().getVariantName());
    }
}
