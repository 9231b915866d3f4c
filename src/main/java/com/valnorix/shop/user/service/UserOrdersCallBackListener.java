/*
 * Receives the user's orders as a paged OrderItemListPagerVO with the server's code and message,
 * or a ServiceException on failure.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.OrderItemListPagerVO;

/**
 * 获取用户订单回调监听器
 */
public interface UserOrdersCallBackListener {
	public void OnSuccess(ResultBusinessVO<OrderItemListPagerVO> resultOrdersVO);
	public void OnFailure(ServiceException se);
}
