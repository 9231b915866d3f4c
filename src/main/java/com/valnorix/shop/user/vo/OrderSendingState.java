/*
 * Logistics response that reuses OrderDetailVO's Table5Bean for progress rows and Table6Bean for
 * courier rows. Both lists stay null until set.
 */
package com.valnorix.shop.user.vo;

import java.util.List;

/**
 * 订单物流信息：Table 为订单进度，Table1 为配送员
 */
public class OrderSendingState {

    private List<OrderDetailVO.Table5Bean> Table;
    private List<OrderDetailVO.Table6Bean> Table1;

    public List<OrderDetailVO.Table5Bean> getTable() {
        return Table;
    }

    public void setTable(List<OrderDetailVO.Table5Bean> table) {
        Table = table;
    }

    public List<OrderDetailVO.Table6Bean> getTable1() {
        return Table1;
    }

    public void setTable1(List<OrderDetailVO.Table6Bean> table1) {
        Table1 = table1;
    }
}
