/*
 * Submits an ExceptionVO to the exceptionsubmit endpoint through its own AjaxUtilImpl and turns
 * the reply into a ResultBusinessVO of Boolean. commit first registers an object listener on the
 * ajax instance, then builds the parameter list and posts it. The server's success flag becomes
 * the Boolean payload, and code and message are copied over. When exceptionCommitCallBackListener
 * is null, results and failures are dropped.
 */
package com.valnorix.shop.common.service;

import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.service.vo.ErrorVO;
import com.valnorix.shop.common.vo.ExceptionVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;

import java.util.ArrayList;
import java.util.List;

public class ExceptionServiceImpl implements ExceptionService {
	/**
	 * Built once, when the class loads, from AppConstant.SERVIC_URL.
	 */
	private static final String urlSubmit = AppConstant.SERVIC_URL + "common/exceptionsubmit.ashx";
	ExceptionCommitCallBackListener exceptionCommitCallBackListener;

	@Override
	public void setExceptionCommitCallBackListener(
			ExceptionCommitCallBackListener exceptionCommitCallBackListener) {
		this.exceptionCommitCallBackListener = exceptionCommitCallBackListener;
	}

	/**
	 * Created along with this service, so its Handler is bound to the thread that constructs
	 * ExceptionServiceImpl.
	 */
	AjaxUtilImpl ajax = new AjaxUtilImpl();

	@Override
	public void commit(ExceptionVO vo) {
		// Each commit replaces the ajax listener. Every such listener forwards to the
		// exceptionCommitCallBackListener field, which is read only when a response is handled.
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

			@Override
			public void onSuccess(ResultVO vo) {

				if (exceptionCommitCallBackListener != null) {

					try {
						// The catch turns any exception thrown here or inside the listener's
						// OnSuccess into OnFailure.
						ResultBusinessVO<Boolean> resultVo = new ResultBusinessVO<Boolean>();
						resultVo.setCode(vo.getCode());
						resultVo.setData(vo.isSuccess());
						resultVo.setMsg(vo.getMessage());

						exceptionCommitCallBackListener.OnSuccess(resultVo);
					} catch (Exception e1) {
						e1.printStackTrace();
						ErrorVO errorVo = new ErrorVO();
						errorVo.setErrormessage(e1.getMessage());
						errorVo.setExceptiontype("CommonException");
						exceptionCommitCallBackListener
								.OnFailure(new ServiceException(errorVo));
					}
				}

			}

			@Override
			public void onFailure(ServiceException error) {

				if (exceptionCommitCallBackListener != null) {
					exceptionCommitCallBackListener.OnFailure(error);
				}
			}
		});

		// A fresh mutable list is needed because post appends the common parameters to it. Each
		// value passes through String.valueOf, so a null field is sent as "null".
		List<NameValuePair> lstNameValue = new ArrayList<NameValuePair>();

		lstNameValue.add(new BasicNameValuePair("AppVersion",
				String.valueOf(vo.getAppVersion())));
		lstNameValue
				.add(new BasicNameValuePair("MallID", String.valueOf(vo.getMallID())));
		lstNameValue.add(new BasicNameValuePair("CustomerID", String.valueOf(vo
				.getCustomerID())));
		lstNameValue.add(new BasicNameValuePair("ErrorMessage",
				String.valueOf(vo.getErrorMessage())));
		lstNameValue.add(new BasicNameValuePair("Platform",
				String.valueOf(vo.getPlatform())));
		lstNameValue
				.add(new BasicNameValuePair("Platformmodel",
						String.valueOf(vo.getPlatformmodel())));
		lstNameValue.add(new BasicNameValuePair("SdkVersion",
				String.valueOf(vo.getSdkVersion())));

		ajax.post(urlSubmit, lstNameValue);

	}
}
