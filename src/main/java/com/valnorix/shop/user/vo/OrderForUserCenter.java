/*
 * Holds a list of brief order rows, each with an order code and the two status strings described
 * below. All values are set and read through plain accessors with no checks.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;
import java.util.List;

public class OrderForUserCenter implements Serializable {
    /**
     * Table is null until setTable runs, and getTable returns the stored list itself rather than a
     * copy.
     */
    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    public static class TableBean implements Serializable {
        /**
         * OrderDelStatusKey：订购和配送阶段（进行中，已取消，等待付款...）
         * Status ：订单状态（提交订单， 等待付款...）
         */

        private String OrderCode;
        private String OrderDelStatusKey;
        private String Status;

        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String orderCode) {
            this.OrderCode = orderCode;
        }

        public String getOrderDelStatusKey() {
            return OrderDelStatusKey;
        }

        public void setOrderDelStatusKey(String orderDelStatusKey) {
            this.OrderDelStatusKey = orderDelStatusKey;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            this.Status = status;
        }
    }
}
