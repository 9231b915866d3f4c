/*
 * Reports outcomes that carry no payload, such as sending a suggestion: code and message only, or
 * a ServiceException.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;

/**
 * 用户业务回调监听
 */
public interface UserNoParamsCallBackListener {
	public void OnSuccess(ResultBusinessVO<Boolean> resultVO);
	public void OnFailure(ServiceException se);
}
