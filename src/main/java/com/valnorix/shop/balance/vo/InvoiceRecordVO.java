/*
 * Holds a list of issued invoice records. Each record has the paid amount, the invoice code,
 * number and bill code, the creation and invoice dates, the email, header and taxpayer number, the
 * buyer's address, phone, bank and account, and a PDF URL. Every value except AmountPaid is a
 * string, and the class only stores and returns them.
 */
package com.valnorix.shop.balance.vo;

import java.io.Serializable;
import java.util.List;

public class InvoiceRecordVO implements Serializable {

    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    /**
     * One invoice record. The setters store values as given, so empty or null strings pass through
     * unchanged.
     */
    public static class TableBean implements Serializable {

        /**
         * AmountPaid is the only numeric field. It is a double that reads 0 until set.
         */
        private double AmountPaid;
        private String InvoiceCode;
        private String CreatedDate;
        /**
         * CreatedDate and InvoiceDate are separate strings, and neither is parsed or compared
         * here.
         */
        private String InvoiceDate;
        private String Email;
        private String Header;
        private String InovicePDFUrl;
        private String InvoiceNo;
        private String Taxpayer_number;
        private String InvoiceBuyerAddress;
        private String InvoiceBuyerPhone;
        private String InvoiceBuyerBank;
        private String InvoiceBuyerAccount;
        private String InvoiceBillCode;

        public String getInvoiceBillCode() {
            return InvoiceBillCode;
        }

        /**
         * The parameter's lower-case name differs from the capitalised field, so the assignment
         * needs no this. prefix. setInvoiceDate relies on the same rule.
         */
        public void setInvoiceBillCode(String invoiceBillCode) {
            InvoiceBillCode = invoiceBillCode;
        }

        public double getAmountPaid() {
            return AmountPaid;
        }

        public void setAmountPaid(double AmountPaid) {
            this.AmountPaid = AmountPaid;
        }

        public String getInvoiceDate() {
            return InvoiceDate;
        }

        public void setInvoiceDate(String invoiceDate) {
            InvoiceDate = invoiceDate;
        }

        /**
         * A plain string with no format check here.
         */
        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getHeader() {
            return Header;
        }

        public void setHeader(String Header) {
            this.Header = Header;
        }

        public String getTaxpayer_number() {
            return Taxpayer_number;
        }

        public void setTaxpayer_number(String Taxpayer_number) {
            this.Taxpayer_number = Taxpayer_number;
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

        public String getInovicePDFUrl() {
            return InovicePDFUrl;
        }

        public void setInovicePDFUrl(String InovicePDFUrl) {
            this.InovicePDFUrl = InovicePDFUrl;
        }

        public String getInvoiceNo() {
            return InvoiceNo;
        }

        public void setInvoiceNo(String InvoiceNo) {
            this.InvoiceNo = InvoiceNo;
        }

        public String getInvoiceCode() {
            return InvoiceCode;
        }

        public void setInvoiceCode(String InvoiceCode) {
            this.InvoiceCode = InvoiceCode;
        }
    }
}
