/*
 * Holds one saved invoice header for a customer: its own identifier, the owning customer's
 * identifier and the header text.
 */
package com.valnorix.shop.user.vo;

public class InvoicesVO {
    /**
     * Both identifiers are long and read 0 until set, so a 0 can't tell an unset value from a
     * stored one.
     */
    private long CustomerInvoiceHeaderID;
    private long CustomerID;
    private String InvoiceHeader;

    public long getCustomerInvoiceHeaderID() {
        return CustomerInvoiceHeaderID;
    }

    public void setCustomerInvoiceHeaderID(long customerInvoiceHeaderID) {
        CustomerInvoiceHeaderID = customerInvoiceHeaderID;
    }

    public long getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(long customerID) {
        CustomerID = customerID;
    }

    public String getInvoiceHeader() {
        return InvoiceHeader;
    }

    public void setInvoiceHeader(String invoiceHeader) {
        InvoiceHeader = invoiceHeader;
    }
}
