/*
 * Serializable yearly spending summary: a float total amount, int item and order counts, a message
 * and the year as a String.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;

public class YearBillVO implements Serializable{
	/**
	 * Held as a float, so large totals or cents may round; e.g. 0.1f is not exactly one tenth.
	 */
	private float AmountPaid;//消费总金额
	private int Qty;//消费总数量
	private int OrderCount;//订单数量
	private String Message;//提示信息
	private String year;//年份

	public float getAmountPaid() {
		return AmountPaid;
	}
	public void setAmountPaid(float amountPaid) {
		AmountPaid = amountPaid;
	}
	public int getQty() {
		return Qty;
	}
	public void setQty(int qty) {
		Qty = qty;
	}
	public int getOrderCount() {
		return OrderCount;
	}
	public void setOrderCount(int orderCount) {
		OrderCount = orderCount;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	
}
