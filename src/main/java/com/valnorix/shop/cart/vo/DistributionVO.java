/*
 * Plain mutable holder with no checks: each setter stores its value as given, the string fields
 * stay null and PaymentMethodID stays 0 until set. Being Serializable lets the whole object go
 * into an Intent extra in one piece.
 */
package com.valnorix.shop.cart.vo;

import java.io.Serializable;

/**
 * Delivery details of an order: receiver, note, planned delivery time and, once the order is
 * made, its order code. Passed on to the pay screen under "MAKE_ORDERS_NEW".
 */
public class DistributionVO implements Serializable {

	private String OrderCode;
	private String ReceiverCustomerName;
	private String ReceiverCustomerPhone;
	private String AddressAdditionalInfo;
	private String DelOrderNote;
	/**
	 * Kept as a bare int; this class gives the value no meaning, and 0 is also what it holds
	 * before any setter call.
	 */
	private int PaymentMethodID;
	/**
	 * True when the customer chose a delivery date and time (PlanShippingDate, PlanShippingTime).
	 */
	private boolean IsPlanShipping;
	/**
	 * Both plan fields are free text stored unchecked, and nothing here ties them to
	 * IsPlanShipping, so they are not cleared when the flag is set to false.
	 */
	private String PlanShippingDate;
	private String PlanShippingTime;

	public String getOrderCode() {
		return OrderCode;
	}
	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}
	public String getReceiverCustomerName() {
		return ReceiverCustomerName;
	}
	public void setReceiverCustomerName(String receiverCustomerName) {
		ReceiverCustomerName = receiverCustomerName;
	}
	public String getReceiverCustomerPhone() {
		return ReceiverCustomerPhone;
	}
	public void setReceiverCustomerPhone(String receiverCustomerPhone) {
		ReceiverCustomerPhone = receiverCustomerPhone;
	}
	public String getAddressAdditionalInfo() {
		return AddressAdditionalInfo;
	}
	public void setAddressAdditionalInfo(String addressAdditionalInfo) {
		AddressAdditionalInfo = addressAdditionalInfo;
	}
	public String getDelOrderNote() {
		return DelOrderNote;
	}
	public void setDelOrderNote(String delOrderNote) {
		DelOrderNote = delOrderNote;
	}
	public int getPaymentMethodID() {
		return PaymentMethodID;
	}
	public void setPaymentMethodID(int paymentMethodID) {
		PaymentMethodID = paymentMethodID;
	}
	/**
	 * The getter is named with get rather than is, so reflection tools that follow bean naming
	 * expose this flag as a property called isPlanShipping.
	 */
	public boolean getIsPlanShipping() {
		return IsPlanShipping;
	}
	public void setIsPlanShipping(boolean isPlanShipping) {
		IsPlanShipping = isPlanShipping;
	}
	public String getPlanShippingDate() {
		return PlanShippingDate;
	}
	public void setPlanShippingDate(String planShippingDate) {
		PlanShippingDate = planShippingDate;
	}
	public String getPlanShippingTime() {
		return PlanShippingTime;
	}
	public void setPlanShippingTime(String planShippingTime) {
		PlanShippingTime = planShippingTime;
	}
}
