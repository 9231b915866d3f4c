/*
 * Receives the password recovery result as a UserGetPwdVo with the server's code and message, or a
 * ServiceException on failure.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.UserGetPwdVo;

/**
 * 用户找回密码回调监听器
 */
public interface UserGetPwdCallBackListener {
	public void OnSuccess(ResultBusinessVO<UserGetPwdVo> resultUserGetPwdVo);
	public void OnFailure(ServiceException se);
}
