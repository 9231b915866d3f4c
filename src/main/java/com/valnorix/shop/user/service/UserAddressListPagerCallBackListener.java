/*
 * Receives one page of customer addresses as a CustomerAddressListPagerVO with the server's code
 * and message, or a ServiceException on failure.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.CustomerAddressListPagerVO;

/**
 * 获取用户地址分页列表回调监听
 */
public interface UserAddressListPagerCallBackListener {
	public void OnSuccess(ResultBusinessVO<CustomerAddressListPagerVO> rs);
	public void OnFailure(ServiceException se);
}
