/*
 * Receives user information as a UserVO with the server's code and message, or a ServiceException
 * on failure.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.UserVO;

/**
 * 用户信息获取回调监听
 */
public interface UserInfoCallBackListener {
	public void OnSuccess(ResultBusinessVO<UserVO> resultUserVO);
	public void OnFailure(ServiceException se);
}
