/*
 * Receives the password reset result as a Boolean result with code and message, or a
 * ServiceException on failure.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;

/**
 * 用户重置密码回调监听器
 */
public interface UserResetPwdCallBackListener {
	public void OnSuccess(ResultBusinessVO<Boolean> resultUserVOs);
	public void OnFailure(ServiceException se);
}
