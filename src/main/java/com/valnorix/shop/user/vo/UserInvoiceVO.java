/*
 * Serializable bean of seven String fields describing one invoice header and its buyer: header ID,
 * header text, tax number, address, phone, bank and account. Fields are package-private and start
 * null, and the accessors only read and assign, with no validation or trimming, so empty or null
 * values pass through unchanged.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;

public class UserInvoiceVO implements Serializable {
	/**
	 * Identifier of this header entry, held as a String rather than a number, so comparisons must
	 * use equals.
	 */
	String InvoiceHeaderID;
	String InvoiceHeader;
	String InvoiceTaxNo;
	String InvoiceBuyerAddress;
	String InvoiceBuyerPhone;
	String InvoiceBuyerBank;
	String InvoiceBuyerAccount;

	public String getInvoiceHeaderID() {
		return InvoiceHeaderID;
	}

	public void setInvoiceHeaderID(String invoiceHeaderID) {
		InvoiceHeaderID = invoiceHeaderID;
	}

	public String getInvoiceHeader() {
		return InvoiceHeader;
	}

	public void setInvoiceHeader(String invoiceHeader) {
		InvoiceHeader = invoiceHeader;
	}

	public String getInvoiceTaxNo() {
		return InvoiceTaxNo;
	}

	public void setInvoiceTaxNo(String invoiceTaxNo) {
		InvoiceTaxNo = invoiceTaxNo;
	}

	public String getInvoiceBuyerAddress() {
		return InvoiceBuyerAddress;
	}

	public void setInvoiceBuyerAddress(String invoiceBuyerAddress) {
		InvoiceBuyerAddress = invoiceBuyerAddress;
	}

	public String getInvoiceBuyerPhone() {
		return InvoiceBuyerPhone;
	}

	public void setInvoiceBuyerPhone(String invoiceBuyerPhone) {
		InvoiceBuyerPhone = invoiceBuyerPhone;
	}

	public String getInvoiceBuyerBank() {
		return InvoiceBuyerBank;
	}

	public void setInvoiceBuyerBank(String invoiceBuyerBank) {
		InvoiceBuyerBank = invoiceBuyerBank;
	}

	public String getInvoiceBuyerAccount() {
		return InvoiceBuyerAccount;
	}

	public void setInvoiceBuyerAccount(String invoiceBuyerAccount) {
		InvoiceBuyerAccount = invoiceBuyerAccount;
	}
}
