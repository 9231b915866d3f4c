/*
 * Receives the verification-code request result as a String with the server's code and message, or
 * a ServiceException.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;

/**
 * 用户获取验证回调监听
 */
public interface UserGetVerifyCodeCallBackListener {
	public void OnSuccess(ResultBusinessVO<String> resultVO);
	public void OnFailure(ServiceException se);
}
