/*
 * Receives a customer's address list with the server's code and message, or a ServiceException
 * when the request fails.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.CustomerAddressVO;

import java.util.List;

/**
 * 获取用户地址列表回调监听
 */
public interface UserAddressListCallBackListener {
	public void OnSuccess(ResultBusinessVO<List<CustomerAddressVO>> rs);
	public void OnFailure(ServiceException se);
}
