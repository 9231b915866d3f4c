/*
 * Receives the login result as a UserVO with the server's code and message, or a ServiceException
 * when the request fails.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.UserVO;

/**
 * 用户登录回调监听器
 */
public interface UserLoginCallBackListener {
	public void OnSuccess(ResultBusinessVO<UserVO> resultUserVO);
	public void OnFailure(ServiceException se);
}
