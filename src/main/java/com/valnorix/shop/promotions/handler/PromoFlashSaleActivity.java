/*
 * onCreate binds the views, attaches the adapter and a row-click handler, then calls getFlashSale.
 * getFlashSale shows a loading dialog, registers a callback and requests the list for the Android
 * platform. The callback refills listFlashSale in place, so the adapter, which holds that same
 * list object, shows the new rows once notifyDataSetChanged runs. Each row's countdown text is
 * worked out in getView from the promotion's timestamps, so it only changes when the row is drawn
 * again.
 */
package com.valnorix.shop.promotions.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.promotions.service.PromotionsServiceGetFlashSaleCallBackListener;
import com.valnorix.shop.promotions.service.PromotionsServiceImpl;
import com.valnorix.shop.promotions.vo.NewPromotionsVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 限时抢购
 * <p>
 * Opened from the home page's flash-sale block (HomeItemFlashSaleViewE). Lists the running and
 * coming flash-sale promotions (PromotionsServiceImpl.getFlashSale) with price, original price and
 * the time left; a row opens the promotion (PromoDetailAcitivity).
 */
public class PromoFlashSaleActivity extends BaseActivity {
	/**
	 * Looked up in onCreate and null until setContentView has run.
	 */
	TopBarView topBar;
	ListView lvFlashSale;
	TextView tvEmpty;

	/**
	 * Shared by reference with the adapter. It must be changed in place and never reassigned, or
	 * the adapter keeps showing the old list.
	 */
	List<NewPromotionsVO> listFlashSale = new ArrayList<>();
	FlashSaleAdapter adapter;
	/**
	 * One service per activity; getFlashSale sets its listener before each request.
	 */
	PromotionsServiceImpl promoService = new PromotionsServiceImpl();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promo_flash_sale);
		topBar = (TopBarView) findViewById(R.id.topBar);
		lvFlashSale = (ListView) findViewById(R.id.lvFlashSale);
		tvEmpty = (TextView) findViewById(R.id.tvEmpty);
		topBar.setTitle("限时抢购");

		// Created before the request, so the list starts empty and the callback has an adapter to
		// notify.
		adapter = new FlashSaleAdapter(this, listFlashSale);
		lvFlashSale.setAdapter(adapter);
		lvFlashSale.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NewPromotionsVO vo = listFlashSale.get(position);
				Intent intent = new Intent(PromoFlashSaleActivity.this, PromoDetailAcitivity.class);
				// Passed as 0L so the extra is stored as a long; a plain 0 would store an int,
				// which a long reader would not find.
				intent.putExtra("productVariantID", 0L);
				intent.putExtra("promotionID", vo.getPromotionID());
				gotoOther(intent);
			}
		});

		getFlashSale();
	}

	/**
	 * 获取限时抢购列表
	 */
	private void getFlashSale() {
		// Every path through the callback hides this dialog again, on success and on failure.
		ShowLoadingDialog(this);
		// Registered before getFlashSale is called, so the callback is already in place when the
		// reply comes back.
		promoService.setPromotionsServiceGetFlashSaleCallBackListener(new PromotionsServiceGetFlashSaleCallBackListener() {
			@Override
			public void onSuccess(ResultBusinessVO<List<NewPromotionsVO>> vo) {
				HideLoadingDialog();
				// Cleared on every reply, so an unsuccessful reply also empties the list and shows
				// the empty text.
				listFlashSale.clear();
				if (vo.isSuccess() && vo.getData() != null) {
					listFlashSale.addAll(vo.getData());
				} else if (!vo.isSuccess()) {
					toast(vo.getMsg());
				}
				adapter.notifyDataSetChanged();
				// Shown only when no row is left after the update.
				tvEmpty.setVisibility(listFlashSale.isEmpty() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onFailure(ServiceException ex) {
				HideLoadingDialog();
				toast(ex.getMessage());
				// On failure the list is not cleared, so rows from an earlier load stay visible,
				// and the empty text appears only if there were none.
				tvEmpty.setVisibility(listFlashSale.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});
		promoService.getFlashSale("Android");
	}

	private class FlashSaleAdapter extends BaseAdapter {
		LayoutInflater inflater;
		List<NewPromotionsVO> list;

		FlashSaleAdapter(Context context, List<NewPromotionsVO> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public NewPromotionsVO getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the ID; the click handler also looks rows up by position in
			// listFlashSale.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and gets a holder; a recycled row reuses the holder stored in
			// its tag and skips the findViewById calls.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_promo_flash_sale, parent, false);
				holder = new ViewHolder();
				holder.ivProduct = (ImageView) convertView.findViewById(R.id.ivProduct);
				holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
				holder.tvDescription = (TextView) convertView.findViewById(R.id.tvDescription);
				holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
				holder.tvOldPrice = (TextView) convertView.findViewById(R.id.tvOldPrice);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			NewPromotionsVO vo = list.get(position);
			Glide.with(PromoFlashSaleActivity.this).load(vo.getItemImagePath()).apply(AppStatic.glide_options).into(holder.ivProduct);
			holder.tvName.setText(vo.getPromotionName());
			holder.tvDescription.setText(vo.getDescription());
			// Locale.CHINA with %.2f always gives two decimals and a dot, so 12.5 is shown as
			// ¥12.50.
			holder.tvPrice.setText(String.format(Locale.CHINA, "¥%.2f", vo.getPrice()));
			holder.tvOldPrice.setText(String.format(Locale.CHINA, "¥%.2f", vo.getRetailUnitPrice()));
			// setFlags replaces all paint flags, so strike-through and anti-alias have to be set
			// together in one call.
			holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.tvTime.setText(getTimeText(vo));
			return convertView;
		}

		/**
		 * Measured against the server's time when it is sent, else the device clock.
		 */
		private String getTimeText(NewPromotionsVO vo) {
			// stringToLong results of zero or less are treated as no server time, and the device
			// clock is used instead.
			long now = ToolsUtil.stringToLong(vo.getCurrentTime());
			if (now <= 0) {
				now = System.currentTimeMillis();
			}
			long start = ToolsUtil.stringToLong(vo.getEffectiveStartDate());
			long end = ToolsUtil.stringToLong(vo.getEffectiveEndDate());
			// The checks run in order: not started, then running, otherwise ended. With now 1000,
			// start 5000 and end 9000, the start countdown covers 4000; with now 6000, the end
			// countdown covers 3000.
			if (start > now) {
				return "距离开始还有 " + ToolsUtil.getCountTimeByLong(start - now).replace(",", "");
			} else if (end > now) {
				return "距离结束还有 " + ToolsUtil.getCountTimeByLong(end - now).replace(",", "");
			}
			// Also reached when the end value is not later than now, which includes an end that
			// parses to zero.
			return "抢购活动已结束";
		}
	}

	/**
	 * Static, so it holds no reference to the activity; one instance is stored in each row view's
	 * tag.
	 */
	private static class ViewHolder {
		ImageView ivProduct;
		TextView tvName, tvDescription, tvPrice, tvOldPrice, tvTime;
	}
}
