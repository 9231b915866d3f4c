/*
 * One page of the order list: the orders plus counts of orders per status. Both lists stay null
 * until set.
 */
package com.valnorix.shop.user.vo;

import java.util.List;

/**
 * 订单列表的一页
 */
public class OrdersListPagerVO {

    private List<OrdersVO> ListOrders;
    private List<MyOrderItemNum> ListOrdersItemNum; // 各状态订单数量

    public List<OrdersVO> getListOrders() {
        return ListOrders;
    }

    public void setListOrders(List<OrdersVO> listOrders) {
        ListOrders = listOrders;
    }

    public List<MyOrderItemNum> getListOrdersItemNum() {
        return ListOrdersItemNum;
    }

    public void setListOrdersItemNum(List<MyOrderItemNum> listOrdersItemNum) {
        ListOrdersItemNum = listOrdersItemNum;
    }
}
