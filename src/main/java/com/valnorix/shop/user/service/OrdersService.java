/*
 * Declares the asynchronous order operations: a paged order list, one order's detail, cancelling
 * and deleting. Results arrive through listeners given to the setters, which should be set before
 * a reply comes back. Cancel and delete also take the order item and a View, which their listeners
 * receive back on success.
 */
package com.valnorix.shop.user.service;

import android.view.View;

import com.valnorix.shop.user.vo.OrderCancelParaVO;
import com.valnorix.shop.user.vo.OrdersSearchParameter;
import com.valnorix.shop.user.vo.OrdersVO;

public interface OrdersService {

	public void setOrdersServiceGetListCallBackListener(OrdersServiceGetListCallBackListener getListCallBackListener);
	
	public void setOrdersServiceGetDetailCallBackListener(OrdersServiceGetDetailCallBackListener getDetailCallBackListener);

	public void getList(OrdersSearchParameter parameter);

	public void getDetail(String orderCode);

	public void cancelOrder(OrderCancelParaVO para, OrdersVO item, View view);

	public void setCancelOrderCallBackListener(OrderCancelCallBackListener cancelOrderCallBackListener);

	public void deleteOrder(String orderCode,OrdersVO item, View view);

	public void setDeleteOrderCallBackListener(OrderDeleteCallBackListener deleteOrderCallBackListener);

}
