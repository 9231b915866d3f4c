/*
 * Holds two lists of different types. Table entries carry invoice header details: header ID and
 * title, tax number, and the buyer's address, phone, bank and account. Table1 entries carry an
 * electronic-invoice flag and the last email used. The outer class and both nested types are
 * Serializable, and every member only stores and returns values with no checks, so fields stay
 * null or 0 until set.
 */
package com.valnorix.shop.balance.vo;

import java.io.Serializable;
import java.util.List;

public class InvoiceInfoVO implements Serializable {

    private List<TableBean> Table;
    /**
     * In BalanceRechargeCardVO, Table1 reuses TableBean, but here Table1 has its own Table1Bean
     * type.
     */
    private List<Table1Bean> Table1;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    public List<Table1Bean> getTable1() {
        return Table1;
    }

    public void setTable1(List<Table1Bean> Table1) {
        this.Table1 = Table1;
    }

    /**
     * One invoice header. The buyer fields are plain strings with no format checks.
     */
    public static class TableBean implements Serializable {

        /**
         * An int, so an unset ID reads as 0 rather than null.
         */
        private int InvoiceHeaderID;
        private String InvoiceHeader;
        private String InvoiceTaxNo;
        private String InvoiceBuyerAddress;
        private String InvoiceBuyerPhone;
        private String InvoiceBuyerBank;
        private String InvoiceBuyerAccount;

        public int getInvoiceHeaderID() {
            return InvoiceHeaderID;
        }

        public void setInvoiceHeaderID(int InvoiceHeaderID) {
            this.InvoiceHeaderID = InvoiceHeaderID;
        }

        public String getInvoiceHeader() {
            return InvoiceHeader;
        }

        public void setInvoiceHeader(String InvoiceHeader) {
            this.InvoiceHeader = InvoiceHeader;
        }

        public String getInvoiceTaxNo() {
            return InvoiceTaxNo;
        }

        public void setInvoiceTaxNo(String InvoiceTaxNo) {
            this.InvoiceTaxNo = InvoiceTaxNo;
        }

        public String getInvoiceBuyerAddress() {
            return InvoiceBuyerAddress;
        }

        public void setInvoiceBuyerAddress(String InvoiceBuyerAddress) {
            this.InvoiceBuyerAddress = InvoiceBuyerAddress;
        }

        public String getInvoiceBuyerPhone() {
            return InvoiceBuyerPhone;
        }

        public void setInvoiceBuyerPhone(String InvoiceBuyerPhone) {
            this.InvoiceBuyerPhone = InvoiceBuyerPhone;
        }

        public String getInvoiceBuyerBank() {
            return InvoiceBuyerBank;
        }

        public void setInvoiceBuyerBank(String InvoiceBuyerBank) {
            this.InvoiceBuyerBank = InvoiceBuyerBank;
        }

        public String getInvoiceBuyerAccount() {
            return InvoiceBuyerAccount;
        }

        public void setInvoiceBuyerAccount(String InvoiceBuyerAccount) {
            this.InvoiceBuyerAccount = InvoiceBuyerAccount;
        }
    }

    public static class Table1Bean implements Serializable {

        /**
         * Stored as an int rather than a boolean, so what each value means is left to callers.
         */
        private int IsElectronicInvoice;
        /**
         * A plain string, returned exactly as stored.
         */
        private String LastUsedEmail;

        public int getIsElectronicInvoice() {
            return IsElectronicInvoice;
        }

        public void setIsElectronicInvoice(int IsElectronicInvoice) {
            this.IsElectronicInvoice = IsElectronicInvoice;
        }

        public String getLastUsedEmail() {
            return LastUsedEmail;
        }

        public void setLastUsedEmail(String LastUsedEmail) {
            this.LastUsedEmail = LastUsedEmail;
        }
    }

}
