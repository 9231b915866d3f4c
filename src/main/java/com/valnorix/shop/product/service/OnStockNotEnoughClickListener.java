/*
 * Handles a tap on the out-of-stock text for a product. When per-order buying is enabled and the
 * product is neither PreSale nor isPreDel 1, it hands over to OnPerOrderBuyClickListener with the
 * same bundle. Otherwise it offers the city's order phone in a dialog or, lacking one, shows a
 * stock toast.
 */
package com.valnorix.shop.product.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.bespeak.vo.BespeakProductVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;

/**
 * @Description 库存不足的文案点击
 */

public class OnStockNotEnoughClickListener implements View.OnClickListener {

	private BaseActivity baseActivity;
	private Bundle bundle;

	public OnStockNotEnoughClickListener(BaseActivity baseActivity,
			Bundle bundle) {
		this.baseActivity = baseActivity;
		this.bundle = bundle;
	}

	@Override
	public void onClick(View v) {
		// The bundle is used without a null check, so it must be non-null; a missing product makes
		// the tap do nothing.
		BespeakProductVO entitiy = (BespeakProductVO) bundle.getSerializable(OnPerOrderBuyClickListener.PerOrderBuyProduct);
		if(entitiy==null){

		} else{

			if(AppStatic.isPerOrderBuyEnable() && !("PreSale".equals(entitiy.getProductTypeKey()) || entitiy.getIsPreDel() == 1)){
				//门店配置特卖买空后跳提货单且不是预订单商品或者预定送商品
				OnPerOrderBuyClickListener l = new OnPerOrderBuyClickListener(baseActivity,bundle);
				// The delegate rereads the bundle, including the notice flag, and decides between
				// the stock dialog and the cart.
				l.onClick(v);
			} else {
				if (AppStatic.getCity() != null && AppStatic.getCity().isHasOrderPhone() && AppStatic.getCity().isIsPhoneEnabled()){

					//弹出电话框
					String orderPhone = AppStatic.getCity().getOrderPhone();
					String content = "该商品销售火爆，请直接拨打 <font color='#264a89'>" + orderPhone + " </font>下单抢购。";
					Spanned mspanned = Html.fromHtml(content);
					new AppleStyleConfirmDialog(baseActivity,2){
						@Override
						public void pozDo(AppleStyleConfirmDialog dialog) {
							Intent calls = new Intent(Intent.ACTION_DIAL);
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
}
