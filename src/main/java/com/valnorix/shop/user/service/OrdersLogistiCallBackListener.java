package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.user.vo.OrdersLogistics;
import com.valnorix.shop.user.vo.OrdersLogistics2;

import java.util.List;

/**
 * Receives two parsed result tables, table and table1, as separate lists.
 */
public interface OrdersLogistiCallBackListener {
	
	public void OnSuccess(List<OrdersLogistics> table,List<OrdersLogistics2> table1);
	
	public void OnFailure(ServiceException e);

}
