/*
 * Serializable bean for the per-customer part of the product detail.
 * ProductDetailVO.addProductInfo copies each of its five fields onto the shared ProductInfoVO.
 */
package com.valnorix.shop.product.vo;

import java.io.Serializable;

/**
 * 商品详情——与当前客户相关的信息（库存、限购、收藏、折扣、购物车数量）
 */
@SuppressWarnings("serial")
public class ProductInfoCustomerID_VO implements Serializable {

	private int UUStockQty; // 可用库存
	private int Qty; // 可购买数量
	private int ItemCount; // 购物车中数量
	private boolean IsFavorite; // 收藏
	private double DiscountRate; // 优惠券折扣

	public int getUUStockQty() {
		return UUStockQty;
	}

	public void setUUStockQty(int uUStockQty) {
		UUStockQty = uUStockQty;
	}

	public int getQty() {
		return Qty;
	}

	public void setQty(int qty) {
		Qty = qty;
	}

	public int getItemCount() {
		return ItemCount;
	}

	public void setItemCount(int itemCount) {
		ItemCount = itemCount;
	}

	/**
	 * Uses the get prefix for a boolean, so the bean property is named isFavorite.
	 * ProductDetailVO's merge calls it by this name.
	 */
	public boolean getIsFavorite() {
		return IsFavorite;
	}

	public void setIsFavorite(boolean isFavorite) {
		IsFavorite = isFavorite;
	}

	public double getDiscountRate() {
		return DiscountRate;
	}

	public void setDiscountRate(double discountRate) {
		DiscountRate = discountRate;
	}
}
