/*
 * Reports an app download to the server's install-count endpoint and passes the outcome to one
 * listener. downloadCount builds a new AjaxUtilImpl on each call and attaches an anonymous
 * callback that forwards to the listener field. It then posts the device and platform values with
 * a fixed corporation ID. The field is read inside the callbacks rather than captured at send
 * time, so with no listener set the results are dropped.
 */
package com.valnorix.shop.home.service;

import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.service.AjaxUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.service.vo.ErrorVO;
import com.valnorix.shop.common.vo.ResultVO;

import java.util.ArrayList;
import java.util.List;

public class AppCounterServiceImpl implements AppCounterService {
	private static final String urlDownloadCounter = AppConstant.SERVIC_URL
			+ "usercenter/AppInstalls.ashx";
	AppCounterServiceDownLoadCallBackListener appCounterServiceDownLoadCallBackListener = null;

	@Override
	public void setDownLoadCounterListener(
			AppCounterServiceDownLoadCallBackListener appCounterServiceDownLoadCallBackListener) {
		this.appCounterServiceDownLoadCallBackListener = appCounterServiceDownLoadCallBackListener;
	}

	@Override
	public void downloadCount(String deviceID, String platformVer,
			String platform) {
		AjaxUtil ajaxUtil = new AjaxUtilImpl();
		ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

			@Override
			public void onSuccess(ResultVO resultVO) {
				if (appCounterServiceDownLoadCallBackListener != null) {
					// If the listener's own OnSuccess throws, the exception becomes a
					// CommonException ServiceException sent to OnFailure, so one request can reach
					// both callbacks.
					try {
						appCounterServiceDownLoadCallBackListener.OnSuccess();
					} catch (Exception ex) {
						ex.printStackTrace();
						ErrorVO errorVO = new ErrorVO();
						errorVO.setErrormessage(ex.getMessage());
						errorVO.setExceptiontype("CommonException");
						appCounterServiceDownLoadCallBackListener
								.OnFailure(new ServiceException(errorVO));
					}
				}
			}

			@Override
			public void onFailure(ServiceException exception) {
				if (appCounterServiceDownLoadCallBackListener != null) {
					appCounterServiceDownLoadCallBackListener
							.OnFailure(exception);
				}
			}
		});

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// String.valueOf on a null String yields the text "null", so missing values are sent as
		// that word rather than left out.
		params.add(new BasicNameValuePair("DeviceId", String.valueOf(deviceID)));
		params.add(new BasicNameValuePair("PlatformVer", String
				.valueOf(platformVer)));
		params.add(new BasicNameValuePair("Platform", String.valueOf(platform)));
		// The corporation ID is sent as "1" here, the same fixed value HomeActivityService uses.
		params.add(new BasicNameValuePair("CorporationID", String.valueOf(1)));
		ajaxUtil.post(urlDownloadCounter, params);
	}

}
