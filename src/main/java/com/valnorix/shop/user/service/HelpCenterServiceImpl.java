/*
 * Fetches a named HTML section from the server and delivers the first row of its Table array as an
 * HtmlContentVO. Set the listener, then call getDetail; parsing errors become CommonException
 * failures.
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
import com.valnorix.shop.user.vo.HtmlContentVO;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterServiceImpl implements HelpCenterService{
	private static final String urlCommonHtml = AppConstant.SERVIC_URL +"common/sectionhtml.ashx";
	HelpCenterCallBackListener CallBackListener = null;
	
	 /**
	  * One AjaxUtil is shared by every getDetail call on this object, and each call installs a
	  * fresh adapter on it before posting.
	  */
	 AjaxUtil ajax = new AjaxUtilImpl();
	
	

	@Override
	public void getDetail(String SectionName, String ItemName) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener(){
			@Override
			public void onSuccess(ResultVO result) {
				// The listener field is read when the reply arrives, so the most recently set one
				// receives it; null drops the reply.
				if(CallBackListener!=null)
				{
					try
					{
						ResultBusinessVO<HtmlContentVO> data=new ResultBusinessVO<HtmlContentVO>();
						data.setCode(result.getCode());
						JsonObject res = result.getData();
						data.setMsg(result.getMessage());
						// Only element 0 of data.Table is mapped; an empty or missing Table throws
						// and is reported through OnFailure.
						data.setData((HtmlContentVO) AppConstant.GSON.fromJson(res.get("Table").getAsJsonArray().get(0), new TypeToken<HtmlContentVO>() {
						}.getType()));
						CallBackListener.OnSuccess(data);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO error=new ErrorVO();
						error.setErrormessage(e.getMessage());
						error.setExceptiontype("CommonException");
						CallBackListener.OnFailure(new ServiceException(error));
					}
				}
			}

			@Override
			public void onFailure(ServiceException ex)
			{
				if(CallBackListener!=null)
				{
					CallBackListener.OnFailure(ex);
				}
			}			
		});	
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Section and item names are sent unchanged under lower-camel keys.
		params.add(new BasicNameValuePair("sectionName",SectionName));
		params.add(new BasicNameValuePair("itemName",ItemName));
		ajax.post(urlCommonHtml, params);
	}

	@Override
	public void setGetDetailCallBackListener(
			HelpCenterCallBackListener callBackListener) {
		CallBackListener = callBackListener;
		
	}
}
