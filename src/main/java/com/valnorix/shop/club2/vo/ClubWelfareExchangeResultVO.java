/*
 * Carries the outcome rows of a welfare exchange as a list under Table. Each row holds a branch
 * id, an exchange id, a message, a phone and an SMS text. The getter hands back the stored list
 * itself rather than a copy, so changes made through it show in the bean.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

public class ClubWelfareExchangeResultVO implements Serializable {
    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    public static class TableBean implements Serializable {
        private int BranchID;
        private int ExchangeID;
        private String Msg;
        private String Phone;
        private String SMSMsg;

        public int getExchangeID() {
            return ExchangeID;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the plain
         * assignment reaches the field without this. setPhone works the same way.
         */
        public void setExchangeID(int exchangeID) {
            ExchangeID = exchangeID;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getSMSMsg() {
            return SMSMsg;
        }

        public void setSMSMsg(String SMSMsg) {
            this.SMSMsg = SMSMsg;
        }

        public int getBranchID() {
            return BranchID;
        }

        public void setBranchID(int BranchID) {
            this.BranchID = BranchID;
        }

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String Msg) {
            this.Msg = Msg;
        }
    }
}
