/*
 * Receives one order's detail wrapped in a ResultBusinessVO on success, or a ServiceException when
 * the request or parsing fails.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.OrdersDetailVO;

public interface OrdersServiceGetDetailCallBackListener {

	public void onSuccess(ResultBusinessVO<OrdersDetailVO> result);
	
	public void onFailure(ServiceException e);
}
