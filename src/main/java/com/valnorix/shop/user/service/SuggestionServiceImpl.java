/*
 * Sends user feedback (content, platform, software version, mobile) to the suggestion endpoint and
 * reports only the server's code and message to the registered UserNoParamsCallBackListener. One
 * AjaxUtil instance is held for the object's lifetime, and a new callback is registered on it
 * before every send.
 */
package com.valnorix.shop.user.service;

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
import com.valnorix.shop.user.vo.SuggestionVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见业务操作实现类
 */
public class SuggestionServiceImpl implements SuggestionService {
	/**
	 * 发送意见地址
	 */
	private static final String urlSendSuggestion = AppConstant.SERVIC_URL + "common/suggestion.ashx";
	/**
	 * 发送意见回调监听器
	 */
	UserNoParamsCallBackListener sendSuggestionCallBackListener = null;

	/**
	 * ajax连接工具类
	 */
	AjaxUtil ajax = new AjaxUtilImpl();

	/**
	 * 设置发送意见回调监听器
	 */
	@Override
	public void setSuggestionServiceCallBackListener(UserNoParamsCallBackListener cl) {
		this.sendSuggestionCallBackListener = cl;
	}
	
	/**
	 * 发送意见
	 * @param suggestionVO 意见对象
	 */
	@Override
	public void sendSuggestion(final SuggestionVO suggestionVO) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

			@Override
			public void onSuccess(ResultVO result) {
				if (sendSuggestionCallBackListener != null) {
					// No data is set on rv, so listeners see only the code and message and must
					// judge success by the code.
					ResultBusinessVO<Boolean> rv = new ResultBusinessVO<Boolean>();
					rv.setCode(result.getCode());
					rv.setMsg(result.getMessage());
					// Only the OnSuccess call sits in the try. An exception thrown by the listener
					// is reported back to it through OnFailure with type ServiceException, whereas
					// the coupon service uses CommonException.
					try {
						sendSuggestionCallBackListener.OnSuccess(rv);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO error = new ErrorVO();
						error.setErrormessage(e.getMessage());
						error.setExceptiontype("ServiceException");
						sendSuggestionCallBackListener.OnFailure(new ServiceException(error));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				if (sendSuggestionCallBackListener != null) {
					sendSuggestionCallBackListener.OnFailure(e);
				}
			}
		});
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// String.valueOf turns each value into text, so a null reference field is sent as the
		// literal text null rather than being left out. A null suggestionVO throws here, after the
		// callback is registered, and nothing is posted.
		nameValuePairs.add(new BasicNameValuePair("content", String.valueOf(suggestionVO.getContent())));
		nameValuePairs.add(new BasicNameValuePair("platform", String.valueOf(suggestionVO.getPlatform())));
		nameValuePairs.add(new BasicNameValuePair("softversion", String.valueOf(suggestionVO.getSoftVersion())));
		nameValuePairs.add(new BasicNameValuePair("mobile", String.valueOf(suggestionVO.getMobile())));
		ajax.post(urlSendSuggestion, nameValuePairs);
	}
}
