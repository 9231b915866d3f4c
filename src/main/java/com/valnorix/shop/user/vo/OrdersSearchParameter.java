/*
 * Carries the paging and status filter of an order list request as three int fields, each read and
 * written straight through its getter and setter with no checks.
 */
package com.valnorix.shop.user.vo;

/**
 * 订单列表查询条件
 */
public class OrdersSearchParameter {

    /**
     * Fields never set read 0, since an int has no null, and nothing here rejects a zero or
     * negative page size.
     */
    private int PageIndex;
    private int PageSize;
    private int OrderStatusType; // 订单状态类型

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getOrderStatusType() {
        return OrderStatusType;
    }

    public void setOrderStatusType(int orderStatusType) {
        OrderStatusType = orderStatusType;
    }
}
