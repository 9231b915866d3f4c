/*
 * Fetches map data from the server with form-encoded POSTs: a paged department list filtered by
 * position, district and keyword, and the district list of a branch. Each request gets its own
 * AjaxUtilImpl, whose callback turns the JSON reply into a ResultBusinessVO with Gson. The
 * callback hands that result to the listener registered through the matching setter. The listener
 * must be set before the reply arrives, or the reply is dropped. Parsing errors are wrapped as a
 * ServiceException with type "CommonException", while transport failures from AjaxUtil reach
 * OnFailure unchanged.
 */
package com.valnorix.shop.user.service;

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
import com.valnorix.shop.user.vo.DistrictVO;
import com.valnorix.shop.user.vo.MapListPagerVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MapServiceImpl implements MapService {

	/**
	 * Both endpoints are built on AppConstant.SERVIC_URL; getList posts to the first and
	 * getDistrict to the second.
	 */
	private static final String urlGetList = AppConstant.SERVIC_URL+"common/getdepartment.ashx";
	private static final String urlGetDistrictList = AppConstant.SERVIC_URL+"Common/GetDistrictCounty.ashx";
	

	/**
	 * The listener fields are read inside the callbacks when a reply arrives, not when the request
	 * is sent, so swapping or clearing a listener in between redirects or drops that reply.
	 */
	MapServiceGetListCallBackListener mapServiceGetListCallBackListener;
	
	MapServiceGetDistrictCallBackListener mapServiceGetDistrictCallBackListener;
	
	@Override
	public void setMapServiceGetListCallBackListener(MapServiceGetListCallBackListener mapServiceGetListCallBackListener) {
		this.mapServiceGetListCallBackListener = mapServiceGetListCallBackListener;
	}
	
	@Override
	public void getList(long pageSize,long pageIndex,double latitude,double longitude,String districtCounty,String keyword) {
		// A fresh AjaxUtilImpl per call keeps overlapping requests from sharing one callback.
		AjaxUtil ajaxUtil = new AjaxUtilImpl();
		ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(mapServiceGetListCallBackListener!=null){
					try {
						// Code and message are copied from the envelope and the whole data object
						// is read as MapListPagerVO; unlike the order services, no server time is
						// copied.
						ResultBusinessVO<MapListPagerVO> mapList = new ResultBusinessVO<MapListPagerVO>();
						mapList.setCode(result.getCode());
						mapList.setMsg(result.getMessage());
						JsonObject jo = result.getData();
						Type type = new TypeToken<MapListPagerVO>(){}.getType();
						mapList.setData((MapListPagerVO)AppConstant.GSON.fromJson(jo, type));
						mapServiceGetListCallBackListener.OnSuccess(mapList);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO errorVO = new ErrorVO();
						errorVO.setErrormessage(e.getMessage());
						errorVO.setExceptiontype("CommonException");
						mapServiceGetListCallBackListener.OnFailure(new ServiceException(errorVO));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if(mapServiceGetListCallBackListener!=null){
					mapServiceGetListCallBackListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> postData = new ArrayList<>();
		// Numbers become text through String.valueOf, so a pageIndex of 2 is sent as "2" and a
		// latitude of 31.25 as "31.25".
		postData.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		postData.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
		postData.add(new BasicNameValuePair("latitude", String.valueOf(latitude)));
		postData.add(new BasicNameValuePair("longitude", String.valueOf(longitude)));
		postData.add(new BasicNameValuePair("DistrictCounty",String.valueOf(districtCounty) ));
		postData.add(new BasicNameValuePair("keyword",String.valueOf(keyword) ));
		ajaxUtil.post(urlGetList, postData);
	}
	
	@Override
	public void getDistrict(long branchId) {
		AjaxUtil ajaxUtil = new AjaxUtilImpl();
		ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

			@Override
			public void onSuccess(ResultVO result) {
				if(mapServiceGetDistrictCallBackListener!=null){
					
					try {
						ResultBusinessVO<List<DistrictVO>> mapList = new ResultBusinessVO<>();
						mapList.setCode(result.getCode());
						mapList.setMsg(result.getMessage());
						JsonObject jo = result.getData();
						Type type = new TypeToken<List<DistrictVO>>(){}.getType();
						// Only the "Table" array inside the data object is parsed, as a list of
						// DistrictVO.
						mapList.setData((List<DistrictVO>)AppConstant.GSON.fromJson(jo.get("Table"), type));
						mapServiceGetDistrictCallBackListener.OnSuccess(mapList);;
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO errorVO = new ErrorVO();
						errorVO.setErrormessage(e.getMessage());
						errorVO.setExceptiontype("CommonException");
						mapServiceGetDistrictCallBackListener.OnFailure(new ServiceException(errorVO));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				if(mapServiceGetDistrictCallBackListener!=null){
					mapServiceGetDistrictCallBackListener.OnFailure(e);
				}
			}

		});
		List<NameValuePair> postData = new ArrayList<>();
		// The branch id is the only field sent, under the key "branchID".
		postData.add(new BasicNameValuePair("branchID", String.valueOf(branchId)));
		ajaxUtil.post(urlGetDistrictList, postData);
	}
	
	@Override
	public void setMapServiceGetDistrictCallBackListener(MapServiceGetDistrictCallBackListener mapServiceGetDistrictCallBackListener) {
		this.mapServiceGetDistrictCallBackListener = mapServiceGetDistrictCallBackListener;
	}
	
	
}
