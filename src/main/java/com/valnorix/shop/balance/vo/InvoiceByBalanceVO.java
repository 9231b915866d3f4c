/*
 * Holds a list of recharge orders. Each order has its ID, paid amount and creation date plus a
 * selection flag. The classes are Serializable and only store values.
 */
package com.valnorix.shop.balance.vo;

import java.io.Serializable;
import java.util.List;

public class InvoiceByBalanceVO implements Serializable {

    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    public static class TableBean implements Serializable {

        private String ReChargeOrderID;
        private double AmountPaid;
        private String CreatedDate;
        /**
         * Selection flag that starts false for every entry and changes only through setSelected.
         * It is independent of the other fields.
         */
        private boolean isSelected = false;

        public String getReChargeOrderID() {
            return ReChargeOrderID;
        }

        public void setReChargeOrderID(String ReChargeOrderID) {
            this.ReChargeOrderID = ReChargeOrderID;
        }

        public double getAmountPaid() {
            return AmountPaid;
        }

        public void setAmountPaid(double AmountPaid) {
            this.AmountPaid = AmountPaid;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
