/*
 * Plain holder for one welfare product row, with no logic of its own:
 * CartWelFareVO.addCartWelFareItemProductVO appends it to the list of the welfare whose
 * WelFareReceiveID matches. It is Serializable like that welfare, because serialising the welfare
 * also writes every element of its product list.
 */
package com.valnorix.shop.cart.vo;

import java.io.Serializable;

/**
 * A product inside a received welfare (Table5 of the cart sync), joined to its welfare by
 * WelFareReceiveID.
 */
public class CartWelFareItemProductVO implements Serializable {

	private long WelFareReceiveID;
	private String ProductImagePath;
	private String VariantName;
	private int Qty;
	private double Price;

	public long getWelFareReceiveID() {
		return WelFareReceiveID;
	}
	public void setWelFareReceiveID(long welFareReceiveID) {
		WelFareReceiveID = welFareReceiveID;
	}
	public String getProductImagePath() {
		return ProductImagePath;
	}
	public void setProductImagePath(String productImagePath) {
		ProductImagePath = productImagePath;
	}
	public String getVariantName() {
		return VariantName;
	}
	public void setVariantName(String variantName) {
		VariantName = variantName;
	}
	public int getQty() {
		return Qty;
	}
	public void setQty(int qty) {
		Qty = qty;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
		Price = price;
	}
}
