/*
 * Holds two lists of recharge items, Table and Table1, both built from the same TableBean type.
 * The outer class and the item are both Serializable, so an instance can be written to a Bundle or
 * an Intent as a Serializable.
 */
package com.valnorix.shop.balance.vo;

import java.io.Serializable;
import java.util.List;

public class BalanceRechargeCardVO implements Serializable {

    private List<TableBean> Table;
    private List<TableBean> Table1;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    public List<TableBean> getTable1() {
        return Table1;
    }

    public void setTable1(List<TableBean> Table1) {
        this.Table1 = Table1;
    }

    public static class TableBean implements Serializable {

        private String ItemCode;
        private String ItemName;
        private String Description;
        /**
         * BalanceRechargeCardItemView shows the fixed 其他金额 label when this equals "N", and the
         * item name plus 元 for any other value.
         */
        private String IsQuotaCard;
        /**
         * Selection state kept for the UI. It starts false, and
         * BalanceRechargeCardItemView.setData reads it to restore the radio button's check.
         */
        private boolean isSelected = false;

        public String getItemCode() {
            return ItemCode;
        }

        public void setItemCode(String ItemCode) {
            this.ItemCode = ItemCode;
        }

        public String getItemName() {
            return ItemName;
        }

        public void setItemName(String ItemName) {
            this.ItemName = ItemName;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getIsQuotaCard() {
            return IsQuotaCard;
        }

        public void setIsQuotaCard(String IsQuotaCard) {
            this.IsQuotaCard = IsQuotaCard;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
