/*
 * Serializable bean for one coupon given with a product. Its validity window and usage note are
 * plain strings, so no date parsing or checking happens here.
 */
package com.valnorix.shop.product.vo;

import java.io.Serializable;

/**
 * 商品详情——赠送优惠券
 */
@SuppressWarnings("serial")
public class ProductCouponVO implements Serializable {

	private String StartTime;
	private String EndTime;
	private String UsingTips; // 使用说明

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getUsingTips() {
		return UsingTips;
	}

	public void setUsingTips(String usingTips) {
		UsingTips = usingTips;
	}
}
