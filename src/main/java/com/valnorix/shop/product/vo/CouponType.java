/*
 * Carries a coupon's face value and minimum spend, both kept as strings, so number formatting and
 * parsing are left to the caller.
 */
package com.valnorix.shop.product.vo;

/**
 * 优惠券商品列表——优惠券信息
 */
public class CouponType {

	private String FaceValue; // 面额
	private String MinSpending; // 最低消费，为空时不限

	public String getFaceValue() {
		return FaceValue;
	}

	public void setFaceValue(String faceValue) {
		FaceValue = faceValue;
	}

	public String getMinSpending() {
		return MinSpending;
	}

	public void setMinSpending(String minSpending) {
		MinSpending = minSpending;
	}
}
