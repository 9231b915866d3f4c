/*
 * Receives a deletion's outcome: on success the integer-coded reply plus the order item and its
 * View, on failure a ServiceException.
 */
package com.valnorix.shop.user.service;

import android.view.View;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.OrdersVO;

public interface OrderDeleteCallBackListener {

	public  void OnSuccess(ResultBusinessVO<Integer> result,OrdersVO item,View itemView);

	public  void OnFailure(ServiceException e);
}
