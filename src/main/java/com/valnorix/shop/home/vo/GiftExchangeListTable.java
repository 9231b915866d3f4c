/*
 * Groups the activity rows and gift rows for two periods, using the Table1 row type for activities
 * and the Table2 row type for gifts. Nothing in either row type ties a gift to an activity, so
 * pairing table1 with table2 and table3 with table4 rests on the caller.
 */
package com.valnorix.shop.home.vo;

import java.util.List;

public class GiftExchangeListTable {
    private List<GiftExchangeListTable1> table1; //当期活动
    private List<GiftExchangeListTable2> table2; //当期活动礼品
    private List<GiftExchangeListTable1> table3; //最新活动
    private List<GiftExchangeListTable2> table4; //最新活动礼品

    public List<GiftExchangeListTable1> getTable1() {
        return table1;
    }

    public void setTable1(List<GiftExchangeListTable1> table1) {
        this.table1 = table1;
    }

    public List<GiftExchangeListTable2> getTable2() {
        return table2;
    }

    public void setTable2(List<GiftExchangeListTable2> table2) {
        this.table2 = table2;
    }

    public List<GiftExchangeListTable1> getTable3() {
        return table3;
    }

    public void setTable3(List<GiftExchangeListTable1> table3) {
        this.table3 = table3;
    }

    public List<GiftExchangeListTable2> getTable4() {
        return table4;
    }

    public void setTable4(List<GiftExchangeListTable2> table4) {
        this.table4 = table4;
    }
}
