/*
 * Receives mall configuration as a list of key/value pairs, or a ServiceException when the request
 * fails.
 */
package com.valnorix.shop.home.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.KeyValuePairVO;

import java.util.List;

//商城配置回调函数
public interface MallConfigCallBackListener {
	public void onSuccess(List<KeyValuePairVO> vo);
	
	public void OnFailure(ServiceException exception);
}
