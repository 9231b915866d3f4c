/*
 * Wraps one float discount rate behind a getter and setter and holds no other state.
 */
package com.valnorix.shop.product.vo;

/**
 * 商品列表库存查询——当前客户的会员折扣
 */
public class CustomerDiscountRate {

	private float DiscountRate;

	public float getDiscountRate() {
		return DiscountRate;
	}

	public void setDiscountRate(float discountRate) {
		DiscountRate = discountRate;
	}
}
