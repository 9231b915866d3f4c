/*
 * Carries one gift exchange record as plain serializable fields: the gift and its count, the
 * customer's name, sex and phone, a points figure, a creation date and a state, each set and read
 * through accessors that do no validation.
 */
package com.valnorix.shop.home.vo;

import java.io.Serializable;

/**
 * 礼品兑换记录Vo
 *
 */
public class GiftExchangeRecordVo implements Serializable {
	
	/**
	 * Fixed at 1L so serialized records keep the same stream identity when fields are added or
	 * removed; change it only to make older serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String GiftName;
	private int GiftCount;
	private String CustomerName;
	private String CustomerSex;
	private String CustomerPhone;
	private int BrandClubPoint;
	/**
	 * Date and state are held as raw strings, and no parsing or format check happens here.
	 */
	private String CreatedDate;
	private String State;
	
	
	public String getGiftName() {
		return GiftName;
	}
	public void setGiftName(String giftName) {
		GiftName = giftName;
	}
	public int getGiftCount() {
		return GiftCount;
	}
	public void setGiftCount(int giftCount) {
		GiftCount = giftCount;
	}
	public String getCustomerName() {
		return CustomerName;
	}
	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}
	public String getCustomerSex() {
		return CustomerSex;
	}
	public void setCustomerSex(String customerSex) {
		CustomerSex = customerSex;
	}
	public String getCustomerPhone() {
		return CustomerPhone;
	}
	public void setCustomerPhone(String customerPhone) {
		CustomerPhone = customerPhone;
	}
	public int getBrandClubPoint() {
		return BrandClubPoint;
	}
	public void setBrandClubPoint(int brandClubPoint) {
		BrandClubPoint = brandClubPoint;
	}
	public String getCreatedDate() {
		return CreatedDate;
	}
	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	
	
}
