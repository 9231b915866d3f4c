package com.valnorix.shop.user.service;

import android.view.View;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.OrdersVO;

/**
 * Callback for cancelling an order from a list; item and itemView are passed back unchanged so the
 * caller can update that row.
 */
public interface OrderCancelCallBackListener {
	/**
	 *  成功之后返回调用
	 * @param result  返回信息
	 * @param item  该记录
	 * @param itemView 该记录view
	 */
	public  void OnSuccess(ResultBusinessVO<Integer> result,OrdersVO item,View itemView);
	
	/**
	 *  失败后调用
	 * @param e  错误信息
	 */
	public  void OnFailure(ServiceException e);
}
