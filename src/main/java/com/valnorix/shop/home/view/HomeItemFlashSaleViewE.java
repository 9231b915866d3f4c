/*
 * Flash sale list item that shows a banner image and a countdown, or hides itself entirely.
 * setData reads the HomeItemFlashSaleEntityE. When the entity is marked visible, it either shows
 * an ended message or sets a click handler and starts the countdown from the entity's start, end
 * and current times, then loads the image; otherwise the view is GONE. Clicks are handled by the
 * lambdas set in setData.
 */
package com.valnorix.shop.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.view.CountDownTimerView;
import com.valnorix.shop.common.view.MyAdapterItemLayout;
import com.valnorix.shop.home.vo.DisplayableItemEntity;
import com.valnorix.shop.home.vo.HomeItemFlashSaleEntityE;
import com.valnorix.shop.promotions.handler.PromoFlashSaleActivity;
import com.valnorix.shop.web.ProductWebView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 限时抢<br>
 */
public class HomeItemFlashSaleViewE extends MyAdapterItemLayout<DisplayableItemEntity> implements View.OnClickListener {

	private final Context context;
	private final ImageView iv_flash_image;
	private final CountDownTimerView tv_time_remain;
	private final TextView tv_flash_title, tv_flash_text;

	private HomeItemFlashSaleEntityE entity;
	/**
	 * Start and end times use this pattern, with an underscore between date and time. The current
	 * time uses the second pattern, which adds milliseconds.
	 */
	SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
	SimpleDateFormat simpleDateFormat2 =new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS", Locale.CHINA);


	public HomeItemFlashSaleViewE(Context context) {
		super(context);

		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		inflate(context, R.layout.item_home_list_type_e, this);

		tv_flash_title = (TextView) findViewById(R.id.tv_flash_title);
		tv_flash_text = (TextView) findViewById(R.id.tv_flash_text);
		tv_time_remain = (CountDownTimerView) findViewById(R.id.tv_time_remain);
		iv_flash_image = (ImageView) findViewById(R.id.iv_flash_image);

		this.context = context;
	}

	@Override
	public void setData(DisplayableItemEntity item, int position, ViewGroup parent) {
		this.entity = (HomeItemFlashSaleEntityE) item;
		if(entity.isVisibility()){
			setVisibility(View.VISIBLE);
			// When isnull is true the sale is treated as ended: tapping only shows a toast, and
			// the countdown text reads 活动已结束.
			if(entity.isnull()){
				this.setOnClickListener(v -> {
					ToastUtil.show(context,"活动已结束");
				});
				tv_time_remain.setText("活动已结束");
			}else {
				this.setOnClickListener(v -> {
					// The URL is read at tap time, not bind time, so a later setData on this view
					// changes where the tap goes. An empty URL opens the flash sale activity;
					// otherwise the URL opens in a web view that requires login.
					if (TextUtils.isEmpty(entity.getNavigationUrl())) {
						((BaseActivity) getContext()).gotoOther(PromoFlashSaleActivity.class);
						UMonUtils.UMonEvent(context, UMonUtils.FlashSale(), "限时抢", "");
					} else {
						String url = entity.getNavigationUrl();
						String title = entity.getTitle();
						ProductWebView.goProductWebViewWithLogin((BaseActivity) getContext(), url, title);
						UMonUtils.UMonEvent(context, UMonUtils.FlashSale(), entity.getNavigationUrl(), "");
					}
				});
				try {
					long startTime = simpleDateFormat.parse(entity.getStartTime()).getTime();
					long endTime = simpleDateFormat.parse(entity.getEndTime()).getTime();
					long nowTime = simpleDateFormat2.parse(entity.getNowTime()).getTime();
					tv_time_remain.setStartEndTime(startTime, endTime, nowTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			HomeItemDisplayView.loadImage(context, entity.getImageUrl(), iv_flash_image);
			requestLayout();
		}else{
			setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}
}
