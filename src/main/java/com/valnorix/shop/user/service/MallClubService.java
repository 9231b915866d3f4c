/*
 * Static helpers that post club gift and store-list requests, each through a new AjaxUtilImpl. The
 * raw ResultVO goes to the caller's AjaxUtilCallBackListener without parsing.
 * exchangeClubProductItemGift builds its form from an ExchangeClubGiftParams object; the other
 * four post a list the caller built. No state is kept between calls.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.service.AjaxUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.user.vo.ExchangeClubGiftParams;

import java.util.ArrayList;
import java.util.List;

public class MallClubService {
	/**
	 * All five endpoints are fixed at class load from AppConstant.SERVIC_URL.
	 */
	private static final String exchangeClubProductGift = AppConstant.SERVIC_URL + "ProductClub/ProductClubExchangeGift.ashx";
	//商品权益兑换门店获取
	private static final String getProductClubGiftStoreListUrl = AppConstant.SERVIC_URL + "ProductClub/GetProductClubGiftStoreList.ashx";
	//卡券兑换门店获取
	private static final String getCustomerPointGiftStoreList = AppConstant.SERVIC_URL + "UserCenter/GetCustomerPointGiftStoreList.ashx";
	//获取普通权益列表
	private static final String getProductClubGiftHtml = AppConstant.SERVIC_URL + "ProductClub/GetProductClubGiftHtml.ashx";
	//获取优惠活动列表
	private static final String getProductClubNewsHtml = AppConstant.SERVIC_URL + "ProductClub/GetProductClubNewsHtml.ashx";
	
	/**
	 * @desc 兑换权益
	 * @param params
	 * @param listener
	 */
		public static void exchangeClubProductItemGift(ExchangeClubGiftParams params,AjaxUtilCallBackListener listener){
			// A new AjaxUtil per call lets concurrent requests each keep their own listener.
			AjaxUtil ajax = new AjaxUtilImpl();
			ajax.setAjaxUtilCallBackListener(listener);
			
			// Ten fields are copied one to one, each key matching its field name, including the
			// lower-case isToStore and departmentID; params itself is not changed.
			List<NameValuePair> params2 = new ArrayList<NameValuePair>();
			params2.add(new BasicNameValuePair("ProductClubID",params.ProductClubID));
			params2.add(new BasicNameValuePair("ProductClubGiftID",params.ProductClubGiftID));
			params2.add(new BasicNameValuePair("ExchangeAmount",params.ExchangeAmount));
			params2.add(new BasicNameValuePair("CustomerPhone",params.CustomerPhone));
			params2.add(new BasicNameValuePair("CustomerName",params.CustomerName));
			params2.add(new BasicNameValuePair("CustomerAddress",params.CustomerAddress));
			params2.add(new BasicNameValuePair("isToStore",params.isToStore));
			params2.add(new BasicNameValuePair("departmentID",params.departmentID));
			params2.add(new BasicNameValuePair("Latitude",params.Latitude));
			params2.add(new BasicNameValuePair("Longitude",params.Longitude));
			ajax.post(exchangeClubProductGift, params2);
		}
		
		/**
		 * Posts the caller's list as given, with nothing added, so the caller supplies every key;
		 * the three methods below work the same way.
		 */
		public static void getProductClubGiftStoreListUrl(List<NameValuePair> params,AjaxUtilCallBackListener listener){
			AjaxUtil ajax = new AjaxUtilImpl();
			ajax.setAjaxUtilCallBackListener(listener);
			ajax.post(getProductClubGiftStoreListUrl, params);
		}
		
		public static void getCustomerPointGiftStoreList(List<NameValuePair> params,AjaxUtilCallBackListener listener){
			AjaxUtil ajax = new AjaxUtilImpl();
			ajax.setAjaxUtilCallBackListener(listener);
			ajax.post(getCustomerPointGiftStoreList, params);
		}
		
		public static void getProductClubGiftHtml(List<NameValuePair> params,AjaxUtilCallBackListener listener){
			AjaxUtil ajax = new AjaxUtilImpl();
			ajax.setAjaxUtilCallBackListener(listener);
			ajax.post(getProductClubGiftHtml, params);
		}
		
		public static void getProductClubNewsHtml(List<NameValuePair> params,AjaxUtilCallBackListener listener){
			AjaxUtil ajax = new AjaxUtilImpl();
			ajax.setAjaxUtilCallBackListener(listener);
			ajax.post(getProductClubNewsHtml, params);
		}
}
