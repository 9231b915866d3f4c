/*
 * Fetches the delivery city list for a corporation and hands the caller two parsed lists. getList
 * posts the corporation ID with a fresh AjaxUtilImpl. On a response, the anonymous callback reads
 * two tables from the data object, wraps the first with the response code and message, and passes
 * it with the second to the listener. Any parsing error becomes a CommonException ServiceException
 * for OnFailure.
 */
package com.valnorix.shop.home.service;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.service.AjaxUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.service.vo.ErrorVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.home.vo.CityStateVO;
import com.valnorix.shop.home.vo.CityVO;

import java.util.ArrayList;
import java.util.List;

public class CityServiceImpl implements CityService {
	private static final String urlGetList = AppConstant.SERVIC_URL + "Deliver/CityListNew.ashx";

	CityServiceGetListCallBackListener CallBackListener = null;

	public CityServiceImpl() {
	}

	public void setCallbackListener(CityServiceGetListCallBackListener CallBackListener) {
		this.CallBackListener = CallBackListener;
	}

	public void getList(long corporationID) {
		AjaxUtil ajaxUtil = new AjaxUtilImpl();

		ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

			@Override
			public void onSuccess(ResultVO resultVO) {
				if(CallBackListener != null){
					try {
						ResultBusinessVO<List<CityVO>> cityVOs = new ResultBusinessVO<List<CityVO>>();
						// The code is copied, not checked, so OnSuccess also fires for non-success
						// codes and the listener must test getCode().
						cityVOs.setCode(resultVO.getCode());
						// A null data object makes json.get throw, which the catch below reports
						// through OnFailure.
						JsonObject json = resultVO.getData();
						cityVOs.setMsg(resultVO.getMessage());
						// Gson returns null for a missing element, so an absent Table1 or Table2
						// yields a null list rather than an empty one.
						List<CityVO> CityList = AppConstant.GSON.fromJson(json.get("Table1"), new TypeToken<List<CityVO>>() {
						}.getType());
						List<CityStateVO> listState = AppConstant.GSON.fromJson(json.get("Table2"), new TypeToken<List<CityStateVO>>() {
						}.getType());
						cityVOs.setData(CityList);
						// An exception thrown by the listener's OnSuccess is caught as well, so
						// OnFailure may follow OnSuccess for the same response.
						CallBackListener.OnSuccess(cityVOs, listState);
					} catch (Exception ex) {
						ex.printStackTrace();
						ErrorVO errorVO = new ErrorVO();
						errorVO.setErrormessage(ex.getMessage());
						errorVO.setExceptiontype("CommonException");
						CallBackListener.OnFailure(new ServiceException(errorVO));
					}
				}
			}

			@Override
			public void onFailure(ServiceException exception) {
				if(CallBackListener != null){
					CallBackListener.OnFailure(exception);
				}
			}
		});

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("CorporationID", String.valueOf(corporationID)));
		ajaxUtil.post(urlGetList, params);
	}
}
