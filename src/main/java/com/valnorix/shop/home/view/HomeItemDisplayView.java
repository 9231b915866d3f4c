/*
 * Wrapper list cell that picks a concrete home item view from an integer type code in its
 * constructor, centres it, and forwards each setData call to it. It also offers the shared
 * loadImage helper that the other home item views use.
 */
package com.valnorix.shop.home.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.view.MyAdapterItemLayout;
import com.valnorix.shop.home.vo.DisplayableItemEntity;

public class HomeItemDisplayView extends MyAdapterItemLayout<DisplayableItemEntity> {

	private MyAdapterItemLayout<DisplayableItemEntity> view;
	
	public HomeItemDisplayView(Context context, int itemType) {
		super(context);
		setGravity(Gravity.CENTER);
		switch (itemType) {
			case 1:
				view = new HomeItemHeadViewA(context);
				break;
			case 3:
				view = new HomeItemAdsViewB(context);
				break;
			case 31:
				view = new HomeItemAdsViewBtop(context);
				break;
			case 4:
				view = new HomeItemOfferViewC(context);
				break;
			case 5:
				view = new HomeItemHotViewD(context);
				break;
			case 51:
				view = new HomeItemHotViewDTop(context);
				break;
			case 2:
				view = new HomeItemFlashSaleViewE(context);
				break;
			default:
				break;
		}
		// For an unknown type the view is null and nothing is added.
		if (view != null)
			addView(view);
	}

	/**
	 * 设置数据
	 */
	@Override
	public void setData(DisplayableItemEntity event, int groupPosition,
			ViewGroup parent) {
		// For a cell built with an unknown type code this does nothing, so the data is dropped.
		if (view != null)
			view.setData(event, groupPosition, parent);
	}
	
	public static void loadImage(Context context, String imageUrl, ImageView imageView) {
		loadImage(context, imageUrl, imageView, true);
	}
	
	/**
	 * Returns without loading when imageView is null; context and imageUrl go straight to Glide.
	 */
	public static void loadImage(Context context, String imageUrl, ImageView imageView, boolean isInterval) {
		if (imageView == null)
			return;
		if (isInterval) {
			// Glide shows a thumbnail at 10% of full size first and then the full image, with the
			// shared AppStatic options.
			Glide.with(context).load(imageUrl).thumbnail(0.1f).apply(AppStatic.glide_options).into(imageView);
		} else {
			Glide.with(context).load(imageUrl).thumbnail(0.1f).apply(AppStatic.glide_options).into(imageView);
		}
	}

}
