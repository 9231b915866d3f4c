package com.valnorix.shop.balance.vo;

import java.util.List;

/**
 * Reply of /PrePayCard/PrePayCardReChargeOrder_Insert.ashx: one row holding the id of the
 * recharge order just created, which is then paid.
 */
public class ReChargeOrderIdTable {

    /**
     * Null until set. The field names keep the reply's capitalised keys.
     */
    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    public static class TableBean {

        /**
         * The order id is kept as text, not as a number.
         */
        private String ReChargeOrderID;

        public String getReChargeOrderID() {
            return ReChargeOrderID;
        }

        public void setReChargeOrderID(String ReChargeOrderID) {
            this.ReChargeOrderID = ReChargeOrderID;
        }
    }
}
