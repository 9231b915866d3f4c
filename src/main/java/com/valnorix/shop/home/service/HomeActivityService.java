/*
 * Static helpers that each post one request for home-screen data with a new AjaxUtilImpl and the
 * caller's AjaxUtilCallBackListener. The requests cover page sections, the city list, the
 * department ID, useful addresses and flash sales. No state is kept between calls, and callers
 * parse the results themselves. The exception is setCityList, which parses the city list into
 * HomeActivity's static holder and only then runs the given callback. Several requests send
 * corporation ID 1.
 */
package com.valnorix.shop.home.service;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.service.SectionServiceImpl;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.home.vo.DeliverCityList;

import java.util.ArrayList;
import java.util.List;

public class HomeActivityService {

	/**
	 * Only the one-argument getCommonHome uses this endpoint; the two-argument overload and
	 * getHomeSectionData post to SectionServiceImpl.urlSection instead.
	 */
	private static final String commonHome = AppConstant.SERVIC_URL
			+ "common/section1.ashx";

	private static final String DeliverDepartmentID = AppConstant.SERVIC_URL
			+ "Deliver/GetDepartmentID.ashx";
	/**
	 * Same path that CityServiceImpl queries, but here the raw result goes to the caller or to
	 * setCityList.
	 */
	private static final String urlGetList = AppConstant.SERVIC_URL
			+ "Deliver/CityListNew.ashx";
	private static final String urlGetUsefulAddress = AppConstant.SERVIC_URL
			+ "usercenter/GetUsefulAddress_New.ashx";
	private static final String urlGetFlashSale = AppConstant.SERVIC_URL
			+ "Promotion/Pormotion_FlashSale.ashx";

	public static void getCommonHome(AjaxUtilCallBackListener callBackListener) {
		AjaxUtilImpl ajaxUtil = new AjaxUtilImpl();
		ajaxUtil.setAjaxUtilCallBackListener(callBackListener);
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// This endpoint receives the key spelled "sectionName", while the urlSection requests
		// below use "SectionName".
		params.add(new BasicNameValuePair("sectionName", "homepage"));
		ajaxUtil.post(commonHome, params);
	}

	/**
	 * Sends the same URL and parameters as getCommonHome(listener, "homepage").
	 */
	public static void getHomeSectionData(
			AjaxUtilCallBackListener callBackListener) {
		AjaxUtilImpl ajaxUtil = new AjaxUtilImpl();
		ajaxUtil.setAjaxUtilCallBackListener(callBackListener);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("SectionName", "homepage"));
		params.add(new BasicNameValuePair("GetSection", "1"));
		params.add(new BasicNameValuePair("GetSectionItem", "1"));
		params.add(new BasicNameValuePair("GetProductInfo", "1"));
		ajaxUtil.post(SectionServiceImpl.urlSection, params);
	}

	/**
	 * Loads the city list through getCityList. On code 1 it stores the parsed DeliverCityList in
	 * HomeActivity and then runs callBlack. Any other code shows a toast and skips callBlack. The
	 * context is used only for that toast.
	 */
	public static void setCityList(final Context context, final SetSomeThingCallBlack callBlack) {
		getCityList(new AjaxUtilCallBackListener() {

			@Override
			public void onSuccess(ResultVO resultVO) {
				if (resultVO.getCode() == 1) {
					HomeActivity
							.setDeliverCityList((DeliverCityList) AppConstant.GSON
									.fromJson(resultVO.getData(),
											new TypeToken<DeliverCityList>() {
											}.getType()));
					// Runs only after the list is stored, so the callback can read it from
					// HomeActivity.
					callBlack.doSomeThing();
				} else {
					ToastUtil.show(context, "获取城市列表出错");
				}
			}

			// A transport failure shows nothing and never calls callBlack, so the caller gets no
			// signal at all.
			@Override
			public void onFailure(ServiceException exception) {
			}
		});
	}

	public static void getCommonHome(AjaxUtilCallBackListener callBackListener,
			String fragmentName) {
		AjaxUtilImpl ajaxUtil = new AjaxUtilImpl();
		ajaxUtil.setAjaxUtilCallBackListener(callBackListener);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("SectionName", fragmentName));
		params.add(new BasicNameValuePair("GetSection", "1"));
		params.add(new BasicNameValuePair("GetSectionItem", "1"));
		params.add(new BasicNameValuePair("GetProductInfo", "1"));
		ajaxUtil.post(SectionServiceImpl.urlSection, params);
	}

	/**
	 * Posts the caller's pairs plus a CorporationID pair to the department-ID endpoint. Passing
	 * the same list twice adds a second CorporationID pair.
	 */
	public static void gettDepartmentID(
			AjaxUtilCallBackListener callBackListener,
			List<? extends NameValuePair> params) {
		AjaxUtilImpl ajaxUtil = new AjaxUtilImpl();
		ajaxUtil.setAjaxUtilCallBackListener(callBackListener);
		// Appends the corporation ID to the caller's list, so that list is changed and must be
		// mutable. It may be a List<BasicNameValuePair>; a BasicNameValuePair fits either kind.
		((List<NameValuePair>) params).add(new BasicNameValuePair("CorporationID", "1"));
		ajaxUtil.post(DeliverDepartmentID, params);
	}

	public static void getCityList(
			AjaxUtilCallBackListener ajaxUtilCallBackListener) {
		AjaxUtilImpl ajaxUtil = new AjaxUtilImpl();
		ajaxUtil.setAjaxUtilCallBackListener(ajaxUtilCallBackListener);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// String.valueOf(1) gives "1", the same corporation ID used by gettDepartmentID.
		params.add(new BasicNameValuePair("CorporationID", String.valueOf(1)));
		ajaxUtil.post(urlGetList, params);
	}

	public static void getGetUsefulAddress(
			AjaxUtilCallBackListener ajaxUtilCallBackListener) {
		AjaxUtilImpl ajaxUtil = new AjaxUtilImpl();
		ajaxUtil.setAjaxUtilCallBackListener(ajaxUtilCallBackListener);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("isall", "1"));
		ajaxUtil.post(urlGetUsefulAddress, params);
	}

	/**
	 * Unlike the other helpers, this one takes the platform before the listener. The platform is
	 * passed through unchanged as the only parameter.
	 */
	public static void geturlGetFlashSale(String platform,
			AjaxUtilCallBackListener ajaxUtilCallBackListener) {
		AjaxUtilImpl ajaxUtil = new AjaxUtilImpl();
		ajaxUtil.setAjaxUtilCallBackListener(ajaxUtilCallBackListener);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("platform", platform));
		ajaxUtil.post(urlGetFlashSale, params);
	}

}
