/*
 * Posts the asked variant ids, the chosen city's branch and the current address coordinates to the
 * store-stock endpoint, and reports the decoded reply to a caller's listener. The call is
 * asynchronous: getDepartmentUUStockQty first attaches a callback to a new AjaxUtilImpl, then
 * builds the parameters and posts. A result code other than 1, or any exception while decoding,
 * becomes a ServiceException of type "CommonException" sent to onFailure. On success the two
 * tables reach the listener as lists that are never null.
 */
package com.valnorix.shop.bespeak.service;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.bespeak.vo.DepartmentDistanceVO;
import com.valnorix.shop.bespeak.vo.DepartmentUUStockVO;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.service.vo.ErrorVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.common.vo.UserCurrentAddressVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约购买（门店调货）服务
 */
public class BespeakService {

	/**
	 * Stores of the city that can deliver to the user's address (delivery minutes and distance,
	 * Table) and their stock of the asked variants (Table1).
	 */
	private static final String urlDepartmentUUStock = AppConstant.SERVIC_URL
			+ "Deliver/GetDepartmentUUStockQty.ashx";

	/**
	 * Callbacks for getDepartmentUUStockQty; the lists passed to onSuccess are empty rather than
	 * null when a table is absent.
	 */
	public interface DepartmentUUStockCallbackListener {
		void onSuccess(List<DepartmentDistanceVO> departmentDistanceList, List<DepartmentUUStockVO> departmentUUStockList);

		void onFailure(ServiceException e);
	}

	/**
	 * 查询各门店的库存及到用户地址的配送时间、距离
	 *
	 * @param productVariantIDList 商品ID，以","分隔，如"12,34"
	 */
	public static void getDepartmentUUStockQty(String productVariantIDList, final DepartmentUUStockCallbackListener listener) {
		// The callback is set on this instance before the post at the end of the method, so the
		// response is delivered to it.
		AjaxUtilImpl ajaxUtil = new AjaxUtilImpl();
		ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				// With no listener the reply is ignored, but the request is still sent.
				if (listener == null) {
					return;
				}
				// Any code other than 1 counts as a failure, and the server's message becomes the
				// error text.
				if (result.getCode() != 1) {
					ErrorVO error = new ErrorVO();
					error.setErrormessage(result.getMessage());
					error.setExceptiontype("CommonException");
					listener.onFailure(new ServiceException(error));
					return;
				}
				// Decoding errors, such as a null data object, end in onFailure; an exception
				// thrown from listener.onSuccess is also caught here and produces an onFailure
				// call after it.
				try {
					JsonObject data = result.getData();
					// Gson returns null for a missing "Table" key; that case is handled below.
					List<DepartmentDistanceVO> distanceList = AppConstant.GSON.fromJson(data.get("Table"),
							new TypeToken<List<DepartmentDistanceVO>>() {
							}.getType());
					List<DepartmentUUStockVO> stockList = AppConstant.GSON.fromJson(data.get("Table1"),
							new TypeToken<List<DepartmentUUStockVO>>() {
							}.getType());
					// Null lists are replaced with empty ones, so callers can iterate without null
					// checks.
					listener.onSuccess(distanceList == null ? new ArrayList<DepartmentDistanceVO>() : distanceList,
							stockList == null ? new ArrayList<DepartmentUUStockVO>() : stockList);
				} catch (Exception e) {
					e.printStackTrace();
					ErrorVO error = new ErrorVO();
					error.setErrormessage(e.getMessage());
					error.setExceptiontype("CommonException");
					listener.onFailure(new ServiceException(error));
				}
			}

			@Override
			public void onFailure(ServiceException exception) {
				// Transport failures are passed on unchanged.
				if (listener != null) {
					listener.onFailure(exception);
				}
			}
		});

		// The caller's comma-separated string is sent as given.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ProductVariantIDList", productVariantIDList));
		// BranchID is sent only once a city has been chosen; otherwise the request goes without
		// it.
		if (AppStatic.getCityStateVO() != null) {
			params.add(new BasicNameValuePair("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID())));
		}
		// 配送距离按用户当前的收货地址计算
		UserCurrentAddressVO address = AppStatic.getUserCurrentAddressVO();
		// Without a current address, no coordinates are sent.
		if (address != null) {
			params.add(new BasicNameValuePair("longitude", String.valueOf(address.getLongitude())));
			params.add(new BasicNameValuePair("latitude", String.valueOf(address.getLatitude())));
		}
		// The method returns before the reply arrives; results come only through the listener.
		ajaxUtil.post(urlDepartmentUUStock, params);
	}
}
