/*
 * Holds a list of balance log entries. Each entry has a log type code and name, an amount, an
 * order code and a creation date, all stored and returned as given with no checks.
 */
package com.valnorix.shop.balance.vo;

import java.util.List;

public class BalanceDetailVO {

    /**
     * Null until setTable is called, so callers must handle a missing list.
     */
    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    /**
     * One balance change. Amount is a double, while CreatedDate stays an unparsed string.
     */
    public static class TableBean {

        private String LogType;
        private String LogTypeName;
        private double Amount;
        private String OrderCode;
        private String CreatedDate;

        public String getLogType() {
            return LogType;
        }

        public void setLogType(String LogType) {
            this.LogType = LogType;
        }

        public String getLogTypeName() {
            return LogTypeName;
        }

        public void setLogTypeName(String LogTypeName) {
            this.LogTypeName = LogTypeName;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String OrderCode) {
            this.OrderCode = OrderCode;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }
    }

}
