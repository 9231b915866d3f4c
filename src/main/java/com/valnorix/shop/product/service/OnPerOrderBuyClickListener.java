/*
 * Handles a buy-now tap for a product whose stock is short, using a bundle that carries the
 * BespeakProductVO and a flag for whether to show a notice first. Ordinary products go to
 * BespeakCartActivity, optionally after a stock dialog whose other button dials the city's order
 * phone. Pre-sale products, or ones with isPreDel equal to 1, do not go to the cart. Instead the
 * user is offered the order phone when the city has one enabled, or is shown a short toast.
 */
package com.valnorix.shop.product.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.bespeak.handler.BespeakCartActivity;
import com.valnorix.shop.bespeak.vo.BespeakProductVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.CommonDialog;

/**
 *   商品详情当库存小于门店库存时用于立即购买点击后跳转到预订单购物车
 */

public class OnPerOrderBuyClickListener implements View.OnClickListener {

	private BaseActivity baseActivity;
	private Bundle bundle;

	/**
	 * Bundle keys; OnStockNotEnoughClickListener reads the product under the same key.
	 */
	public static final String PerOrderBuyProduct="PerOrderBuyProduct";
	public static final String isShowNotice = "isShowNotice";

	private boolean isShowTip;

	public OnPerOrderBuyClickListener(BaseActivity baseActivity,
			Bundle bundle) {
		this.baseActivity = baseActivity;
		this.bundle = bundle;
	}

	@Override
	public void onClick(View v) {

		if (bundle != null) {
			// A missing flag reads as false, so the cart opens without a dialog.
			isShowTip = bundle.getBoolean(isShowNotice);
		
			final  BespeakProductVO entitiy = (BespeakProductVO) bundle.getSerializable(PerOrderBuyProduct);
				final BaseActivity baseActivity = this.baseActivity;
				if (entitiy == null) {
					return;
				}
				if (!("PreSale".equals(entitiy.getProductTypeKey())
						|| entitiy.getIsPreDel() == 1)) {
					if (isShowTip) {
						//显示提示
						new CommonDialog(baseActivity).buildProductStockDialog(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								//取消
								if (AppStatic.getCity() == null)
									return;
								// Dials only when the city reports both a configured and an
								// enabled order phone; otherwise this button does nothing.
								if (AppStatic.getCity().isHasOrderPhone()
										&& AppStatic.getCity().isIsPhoneEnabled()) {
									//门店有配置客服电话
									Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppStatic.getCity().getOrderPhone()));
									baseActivity.startActivity(callIntent); //显示拨号页
								}
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								//继续购买
								toPerOrderBuyCart();
							}
						});
					} else {

						toPerOrderBuyCart();
					}
				}else{
					// Like the dialog branch above, AppStatic.getCity() is checked for null
					// here.
					if (AppStatic.getCity() != null && AppStatic.getCity().isHasOrderPhone() && AppStatic.getCity().isIsPhoneEnabled()){

						//弹出电话框
						String orderPhone = AppStatic.getCity().getOrderPhone();
						// The phone number is shown in colored HTML text and is also used in the
						// dial button's label.
						String content = "该商品销售火爆，请直接拨打 <font color='#264a89'>" + orderPhone + " </font>下单抢购。";
						Spanned mspanned = Html.fromHtml(content);
						new AppleStyleConfirmDialog(baseActivity,2){
							@Override
							public void pozDo(AppleStyleConfirmDialog dialog) {
								Intent calls = new Intent(Intent.ACTION_DIAL);
								// The number is read again from AppStatic when the button is
								// tapped.
								calls.setData(Uri.parse("tel:" + AppStatic.getCity().getOrderPhone()));
								baseActivity.startActivity(calls);
								dismiss();
							}

							@Override
							public void negDo(AppleStyleConfirmDialog dialog) {
								dismiss();
							}
						}.showDialog("提示", mspanned, "拨打" + orderPhone, "取消");
					}
					else{
						//只显示库存不足的提示
						baseActivity.toast("库存不足");
					}

				}
			}
	}

	/**
	 * 跳转到预订单购物车
	 */
	private void toPerOrderBuyCart() {
		// A null bundle skips the navigation, as in onClick.
		if (bundle != null) {
			//移除Fragment之上叠加的弹层Dialog view
			baseActivity.dismissPromotionDialog();

			// The whole bundle, product and flag included, is forwarded as extras to
			// BespeakCartActivity.
			Intent intent = new Intent(baseActivity,
					BespeakCartActivity.class);
			intent.putExtras(bundle);
			baseActivity.gotoOther(intent);
		}
	}


}
