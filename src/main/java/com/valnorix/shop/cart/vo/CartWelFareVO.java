package com.valnorix.shop.cart.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A welfare the customer has received and may add to the order (Table4 of the cart sync). Its
 * products (Table5) are attached by WelFareReceiveID. selected is the local check state.
 */
public class CartWelFareVO implements Serializable {

	/**
	 * Table5 products whose WelFareReceiveID equals this one are attached to this welfare.
	 */
	private long WelFareReceiveID;
	private String WelFareName;
	private String WelFareImagePath;
	/**
	 * Kept as the server's text; nothing here parses or compares it as a date.
	 */
	private String EffectiveEndDate;
	/**
	 * Amount paid for the welfare.
	 */
	private double Amount;
	/**
	 * Original price as display text; empty when there is none.
	 */
	private String WelFarePrice;
	private int Qty;
	/**
	 * 1 when the welfare is delivered with the order.
	 */
	private int IsDelivery;
	/**
	 * Not part of the reply. It starts false on every new object, so the check state is lost when
	 * a new object replaces this one.
	 */
	private boolean selected;
	/**
	 * Starts empty and has no setter, so it is never null.
	 */
	private List<CartWelFareItemProductVO> cartWelFareItemProductVOList = new ArrayList<CartWelFareItemProductVO>();

	public long getWelFareReceiveID() {
		return WelFareReceiveID;
	}
	public void setWelFareReceiveID(long welFareReceiveID) {
		WelFareReceiveID = welFareReceiveID;
	}
	public String getWelFareName() {
		return WelFareName;
	}
	public void setWelFareName(String welFareName) {
		WelFareName = welFareName;
	}
	public String getWelFareImagePath() {
		return WelFareImagePath;
	}
	public void setWelFareImagePath(String welFareImagePath) {
		WelFareImagePath = welFareImagePath;
	}
	public String getEffectiveEndDate() {
		return EffectiveEndDate;
	}
	public void setEffectiveEndDate(String effectiveEndDate) {
		EffectiveEndDate = effectiveEndDate;
	}
	public double getAmount() {
		return Amount;
	}
	public void setAmount(double amount) {
		Amount = amount;
	}
	public String getWelFarePrice() {
		return WelFarePrice;
	}
	public void setWelFarePrice(String welFarePrice) {
		WelFarePrice = welFarePrice;
	}
	public int getQty() {
		return Qty;
	}
	public void setQty(int qty) {
		Qty = qty;
	}
	public int getIsDelivery() {
		return IsDelivery;
	}
	public void setIsDelivery(int isDelivery) {
		IsDelivery = isDelivery;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public List<CartWelFareItemProductVO> getCartWelFareItemProductVOList() {
		return cartWelFareItemProductVOList;
	}
	/**
	 * Appends without checking for duplicates, so attaching the same product twice lists it twice.
	 */
	public void addCartWelFareItemProductVO(CartWelFareItemProductVO itemProductVO) {
		cartWelFareItemProductVOList.add(itemProductVO);
	}
}
