package com.valnorix.shop.cart.vo;

import com.valnorix.shop.greendao.LocalCartItemProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * What a cart sync gives back, put together by CartServiceImpl from the reply: either a bare
 * count (a count-only reply) or the server's cart rows with their welfare list.
 */
public class CartSyncBackVO {

	/**
	 * Set directly for a count-only reply, or derived from the rows by setCount(List).
	 */
	private int Count;
	/**
	 * Empty, not null, when the reply carried only a count.
	 */
	private List<LocalCartItemProduct> ListProduct = new ArrayList<LocalCartItemProduct>();
	private List<CartWelFareVO> cartWelFareVOList;

	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	/**
	 * Keeps the server's cart rows; the count becomes the number of rows.
	 */
	public void setCount(List<LocalCartItemProduct> listProduct) {
		// Stores the given list itself, so later changes to it show here. A null list gives Count
		// 0 and leaves the list null; three rows give Count 3.
		ListProduct = listProduct;
		Count = listProduct == null ? 0 : listProduct.size();
	}
	public List<LocalCartItemProduct> getListProduct() {
		return ListProduct;
	}
	public List<CartWelFareVO> getCartWelFareVOList() {
		return cartWelFareVOList;
	}
	public void setCartWelFareVOList(List<CartWelFareVO> cartWelFareVOList) {
		this.cartWelFareVOList = cartWelFareVOList;
	}
}
