/*
 * Home list item that shows up to six ad images in three rows and sends a tap on any of them to a
 * product page or a navigation command. setData stores the HomeItemAdsEntityB, shows each row only
 * when its list holds enough entries, and loads the images. onClick later reads the same stored
 * entity to find which entry was tapped, so setData must run before any tap. Every tap logs an
 * analytics event first and then navigates.
 */
package com.valnorix.shop.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.view.MyAdapterItemLayout;
import com.valnorix.shop.home.vo.DisplayableItemEntity;
import com.valnorix.shop.home.vo.HomeItemAdsEntityB;
import com.valnorix.shop.home.vo.HomePageTable1;
import com.valnorix.shop.web.PopADCommandDealer;

import java.util.List;

/**
 * 广告项<br>
 */
public class HomeItemAdsViewB extends MyAdapterItemLayout<DisplayableItemEntity> implements View.OnClickListener {
	/**
	 * Used for analytics and navigation. It is cast to BaseActivity when a tap has no product id,
	 * so the view must be created with an activity context for that path.
	 */
	private Context context;
	private final ImageView iv_home_item_1,iv_home_item_2, iv_home_item_3,iv_home_item_4,iv_home_item_5,iv_home_item_6;
	private final LinearLayout ll_home_item_line_1,ll_home_item_line_2, ll_home_item_line_3;

	private HomeItemAdsEntityB entity;

	public HomeItemAdsViewB(Context context) {
		super(context);
		this.context = context;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		inflate(context, R.layout.item_home_list_type_b, this);
		iv_home_item_1 = (ImageView) findViewById(R.id.iv_home_item_1);
		iv_home_item_2 = (ImageView) findViewById(R.id.iv_home_item_2);
		iv_home_item_3 = (ImageView) findViewById(R.id.iv_home_item_3);
		iv_home_item_4 = (ImageView) findViewById(R.id.iv_home_item_4);
		iv_home_item_5 = (ImageView) findViewById(R.id.iv_home_item_5);
		iv_home_item_6 = (ImageView) findViewById(R.id.iv_home_item_6);
		ll_home_item_line_1 = (LinearLayout) findViewById(R.id.ll_home_item_line_1);
		ll_home_item_line_2 = (LinearLayout) findViewById(R.id.ll_home_item_line_2);
		ll_home_item_line_3 = (LinearLayout) findViewById(R.id.ll_home_item_line_3);
		iv_home_item_1.setOnClickListener(this);
		iv_home_item_2.setOnClickListener(this);
		iv_home_item_3.setOnClickListener(this);
		iv_home_item_4.setOnClickListener(this);
		iv_home_item_5.setOnClickListener(this);
		iv_home_item_6.setOnClickListener(this);
	}

	/**
	 * 设置数据
	 */
	@Override
	public void setData(DisplayableItemEntity item, int position, ViewGroup parent) {
		// The item must be a HomeItemAdsEntityB; any other DisplayableItemEntity makes this cast
		// throw ClassCastException.
		this.entity  = (HomeItemAdsEntityB) item;
		List<HomePageTable1> imageLine1 = this.entity.getHomePageTable1TOadImageLine1();
		List<HomePageTable1> imageLine2 = this.entity.getHomePageTable1TOadImageLine2();
		List<HomePageTable1> imageLine3 = this.entity.getHomePageTable1TOadImageLine3();

		// Row N needs at least N entries because it holds N images: row 1 one, row 2 two, row 3
		// three. A row 2 list with a single entry hides the whole row, and entries past that count
		// are never shown.
		ll_home_item_line_1.setVisibility((imageLine1!=null&&imageLine1.size()>=1)?View.VISIBLE:View.GONE);
		ll_home_item_line_2.setVisibility((imageLine2!=null&&imageLine2.size()>=2)?View.VISIBLE:View.GONE);
		ll_home_item_line_3.setVisibility((imageLine3!=null&&imageLine3.size()>=3)?View.VISIBLE:View.GONE);

		// Image loads repeat the visibility checks, so a hidden row keeps whatever images it last
		// had but cannot be seen or tapped.
		if (imageLine1!=null&&imageLine1.size()>=1) HomeItemDisplayView.loadImage(getContext(), imageLine1.get(0).getItemImagePath(), iv_home_item_1);
		if (imageLine2!=null&&imageLine2.size()>=2) {
			HomeItemDisplayView.loadImage(getContext(), imageLine2.get(0).getItemImagePath(), iv_home_item_2);
			HomeItemDisplayView.loadImage(getContext(), imageLine2.get(1).getItemImagePath(), iv_home_item_3);
		}
		if (imageLine3!=null&&imageLine3.size()>=3) {
			HomeItemDisplayView.loadImage(getContext(), imageLine3.get(0).getItemImagePath(), iv_home_item_4);
			HomeItemDisplayView.loadImage(getContext(), imageLine3.get(1).getItemImagePath(), iv_home_item_5);
			HomeItemDisplayView.loadImage(getContext(), imageLine3.get(2).getItemImagePath(), iv_home_item_6);
		}
	}

	@Override
	public void onClick(View v) {

		if (this.entity == null)
			return;
		HomePageTable1 homePageTable1= null;
		// Each image id maps to the list and index that setData loaded into it; for example,
		// iv_home_item_5 is the second entry of row 3.
		switch (v.getId()) {
		case R.id.iv_home_item_1:
			homePageTable1 = this.entity.getHomePageTable1TOadImageLine1().get(0);break;
		case R.id.iv_home_item_2:
			homePageTable1 = this.entity.getHomePageTable1TOadImageLine2().get(0);break;
		case R.id.iv_home_item_3:
			homePageTable1 = this.entity.getHomePageTable1TOadImageLine2().get(1);break;
		case R.id.iv_home_item_4:
			homePageTable1 = this.entity.getHomePageTable1TOadImageLine3().get(0);break;
		case R.id.iv_home_item_5:
			homePageTable1 = this.entity.getHomePageTable1TOadImageLine3().get(1);break;
		case R.id.iv_home_item_6:
			homePageTable1 = this.entity.getHomePageTable1TOadImageLine3().get(2);break;
		}
		if (homePageTable1 == null) return;

		UMonUtils.UMonEvent(context, UMonUtils.HPAd(), homePageTable1.getItemNavigationUrl(), homePageTable1.getItemName());

		// A non-empty product variant id takes precedence and opens the product detail with its
		// promotion ids. Only when it is empty does the navigation URL go to the command dealer.
		if (!TextUtils.isEmpty(homePageTable1.getProductVariantID())) {
			String productVariantID = homePageTable1.getProductVariantID();
			String promotionID = homePageTable1.getPromotionID();
			String promotionItemID = homePageTable1.getPromotionItemID();
			PopADCommandDealer.gotoProductDetail(context, productVariantID, promotionID, promotionItemID);
		} else {
			String navigationUrl = homePageTable1.getItemNavigationUrl();
			PopADCommandDealer.dealWithCommandFull((BaseActivity) context, navigationUrl);
		}

	}

}
