/*
 * Shows one brand cell of a horizontal row: setData keeps the row, loads its image through
 * HomeItemDisplayView.loadImage and sets its name. The whole cell is its own click listener. A
 * click after setData passes the row's navigation URL to PopADCommandDealer.dealWithCommandFull,
 * then records the click through UMonUtils. Before the first setData, clicks do nothing.
 */
package com.valnorix.shop.home.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.view.MyAdapterItemLayout;
import com.valnorix.shop.home.vo.HomePageTable1;
import com.valnorix.shop.web.PopADCommandDealer;

//首页推荐：横向品牌列表的一项
public class OfferBrandView extends MyAdapterItemLayout<HomePageTable1> implements View.OnClickListener {

    /**
     * One brand of the recommendation section's brand row: its logo and name; clicking it follows
     * the item's navigation URL.
     */
    private final ImageView iv_offer_brand_image;
    private final TextView tv_offer_brand_name;
    /**
     * Cast to BaseActivity on click, so this cell must be built with a BaseActivity context.
     */
    private final Context context;
    /**
     * Null until the first setData; replaced each time a reused cell is bound to another row.
     */
    private HomePageTable1 item;

    public OfferBrandView(@NonNull Context context) {
        super(context);
        this.context = context;
        // Passing this as root attaches the layout under the cell, so the lookups below find its
        // views.
        inflate(context, R.layout.item_home_offer_brand, this);
        iv_offer_brand_image = findViewById(R.id.iv_offer_brand_image);
        tv_offer_brand_name = findViewById(R.id.tv_offer_brand_name);
        setOnClickListener(this);
    }

    @Override
    public void setData(HomePageTable1 data, int position, ViewGroup parent) {
        item = data;
        HomeItemDisplayView.loadImage(context, data.getItemImagePath(), iv_offer_brand_image);
        tv_offer_brand_name.setText(data.getItemName());
    }

    @Override
    public void onClick(View view) {
        if (item == null) return;
        PopADCommandDealer.dealWithCommandFull((BaseActivity) context, item.getItemNavigationUrl());
        UMonUtils.UMonEvent(context, UMonUtils.HPRecommend(), item.getItemNavigationUrl(), item.getItemName());
    }
}
