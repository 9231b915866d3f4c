/*
 * Home list item with one ad image bound to a HomePageTable1. Tapping the image opens the product
 * detail when the entry has a product variant id; otherwise it passes the entry's navigation URL
 * to the command dealer. It then logs an analytics event. setData must run before a tap, because
 * onClick reads the stored entity.
 */
package com.valnorix.shop.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.view.MyAdapterItemLayout;
import com.valnorix.shop.home.vo.DisplayableItemEntity;
import com.valnorix.shop.home.vo.HomePageTable1;
import com.valnorix.shop.web.PopADCommandDealer;

/**
 * 广告项<br>
 */
public class HomeItemAdsViewBtop extends MyAdapterItemLayout<DisplayableItemEntity> implements View.OnClickListener {
	private Context context;
	private final ImageView iv_home_item_1;

	private HomePageTable1 entity;

	public HomeItemAdsViewBtop(Context context) {
		super(context);
		this.context = context;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		inflate(context, R.layout.item_home_list_type_btop, this);
		iv_home_item_1 = (ImageView) findViewById(R.id.iv_home_item_1);
		iv_home_item_1.setOnClickListener(this);
        // The whole layout also sends clicks here, but onClick acts only on the image's id, so a
        // tap elsewhere in the item does nothing.
        this.setOnClickListener(this);
	}

	/**
	 * 设置数据
	 */
	@Override
	public void setData(DisplayableItemEntity item, int position, ViewGroup parent) {
		// The item must be a HomePageTable1 or this cast throws. The image loads straight through
		// Glide, without the thumbnail step of HomeItemDisplayView.loadImage.
		this.entity  = (HomePageTable1) item;
		Glide.with(context).load(this.entity.getItemImagePath()).apply(AppStatic.glide_options).into(iv_home_item_1);
	}

	@Override
	public void onClick(View v) {
        if (v.getId() == R.id.iv_home_item_1) {
            if (!TextUtils.isEmpty(this.entity.getProductVariantID())) {
                String productVariantID = this.entity.getProductVariantID();
                String promotionID = this.entity.getPromotionID();
                String promotionItemID = this.entity.getPromotionItemID();
                PopADCommandDealer.gotoProductDetail(getContext(), productVariantID, promotionID, promotionItemID);
            } else {
                String navigationUrl = this.entity.getItemNavigationUrl();
                // The cast requires the view's context to be a BaseActivity.
                PopADCommandDealer.dealWithCommandFull((BaseActivity) context, navigationUrl);
            }
            UMonUtils.UMonEvent(context, UMonUtils.HPAd(), this.entity.getItemNavigationUrl(), this.entity.getItemName());
        }

	}

}
