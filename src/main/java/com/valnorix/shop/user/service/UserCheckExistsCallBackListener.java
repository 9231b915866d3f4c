/*
 * Receives a user existence check as an Integer result with code and message, or a
 * ServiceException.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;

/**
 * 用户检测回调监听
 */
public interface UserCheckExistsCallBackListener {
	public void OnSuccess(ResultBusinessVO<Integer> resultUserVO);
	public void OnFailure(ServiceException se);
}
