/*
 * Receives two nested OrderDetailVO row lists, Table5Bean and Table6Bean, on success, or a
 * ServiceException on failure.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.user.vo.OrderDetailVO;

import java.util.List;

public interface OrdersLogistiCallBackListener {
	
	public void OnSuccess(List<OrderDetailVO.Table5Bean> table,List<OrderDetailVO.Table6Bean> table1);
	
	public void OnFailure(ServiceException e);

}
