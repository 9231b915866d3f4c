/*
 * Static click handlers for home-page items: each opens a target through PopADCommandDealer first
 * and then logs the click with UMonUtils.UMonEvent under the event name the caller passes.
 */
package com.valnorix.shop.home.vo;

import android.text.TextUtils;

import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.web.PopADCommandDealer;

public class HomeOnclickItem
{

	public static void homeOnclickItemListen(BaseActivity activity, HomeData.Table1Bean table1Bean,String ievent )
	{


		// A null, empty or "0" ProductVariantID sends the item's ItemNavigationUrl to
		// dealWithCommandFull; any other id opens product detail with "0" for both promotion
		// arguments.
		if (TextUtils.isEmpty(table1Bean.getProductVariantID()) || "0".equals(table1Bean.getProductVariantID())) {
			PopADCommandDealer.dealWithCommandFull(activity,table1Bean.getItemNavigationUrl());
		}
		else {
			PopADCommandDealer.gotoProductDetail(activity, table1Bean.getProductVariantID(),"0","0");
		}

		UMonUtils.UMonEvent(activity, ievent, table1Bean.getItemNavigationUrl(), table1Bean.getItemName());
	}


  public static void homeOnclickProductItemListen(BaseActivity activity,String productVariantID,String promotionID,String promotionItemID,String ItemName,String ievent)
  {

      PopADCommandDealer.gotoProductDetail(activity, productVariantID,promotionID,promotionItemID);

    // The URL slot gets an empty string because this handler has no navigation URL to report.
    UMonUtils.UMonEvent(activity, ievent, "", ItemName);
  }

}
