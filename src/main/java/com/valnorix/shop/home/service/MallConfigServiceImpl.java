/*
 * Fetches mall configuration key/value pairs changed since a given time and delivers them to one
 * listener. getConfig sends a request only when a listener is set. The raw response string is
 * parsed with org.json, and each entry of Data.Table becomes a KeyValuePairVO.
 */
package com.valnorix.shop.home.service;

import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.service.AjaxUtil;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.AjaxUtilStringCallBackListener;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.KeyValuePairVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallConfigServiceImpl implements MallConfigService {
	private static final String URL = AppConstant.SERVIC_URL
			+ "Common/GetMallConfig.ashx";

	MallConfigCallBackListener listener = null;

	public MallConfigServiceImpl() {
	}

	@Override
	public void setCallBackListener(MallConfigCallBackListener callBackListener) {
		this.listener = callBackListener;
	}

	@Override
	public void getConfig(String updatedTime) {
		if (listener != null) {
			AjaxUtil ajaxUtil = new AjaxUtilImpl();
			ajaxUtil.setAjaxUtilStringCallBackListener(new AjaxUtilStringCallBackListener() {

				@Override
				public void onSuccess(String result) {
					List<KeyValuePairVO> vos = new ArrayList<KeyValuePairVO>();
					// Malformed JSON, or a missing Code, Data, Table, Key or Value, raises a
					// JSONException that is swallowed, so the listener gets no call.
					try {
						JSONObject jsonObject = new JSONObject(result);
						// Only Code 1 produces a callback; any other code ends silently, with
						// neither onSuccess nor OnFailure.
						if (jsonObject.getInt("Code") == 1) {
							JSONObject dataJsonObject = jsonObject
									.getJSONObject("Data");
							JSONArray jsonArray = dataJsonObject
									.getJSONArray("Table");
							// Example: a Table of [{"Key":"a","Value":"b"}] yields one pair
							// ("a","b"), and an empty Table passes an empty list to onSuccess.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject itemJsonObject = jsonArray
										.getJSONObject(i);
								vos.add(new KeyValuePairVO(itemJsonObject
										.getString("Key"), itemJsonObject
										.getString("Value")));
							}
							listener.onSuccess(vos);
						}
					} catch (JSONException e) {

					}
				}

				@Override
				public void onFailure(ServiceException exception) {
					if (listener != null) {
						listener.OnFailure(exception);
					}
				}
			});
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("UpdatedTime", updatedTime));
			ajaxUtil.post(URL, params);
		}
	}

}
