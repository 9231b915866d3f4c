package com.valnorix.shop.product.vo;

/**
 * 商品列表判断可用限时
 */
public class ShippingTimeLimitVO {

	/**
	 * Begin and end times use the hh:mm form shown, held as strings, so comparing them as text
	 * works only when both have two-digit hours.
	 */
	private int LimitDay; // 限定可用天数
	private String LimitTimeBegin; // 限定时间格式（13:00）
	private String LimitTimeEnd; // 限定时间格式（13:00）

	/**
	 * @return the limitDay
	 */
	public int getLimitDay() {
		return LimitDay;
	}

	/**
	 * @param limitDay
	 *            the limitDay to set
	 */
	public void setLimitDay(int limitDay) {
		LimitDay = limitDay;
	}

	/**
	 * @return the limitTimeBegin
	 */
	public String getLimitTimeBegin() {
		return LimitTimeBegin;
	}

	/**
	 * @param limitTimeBegin
	 *            the limitTimeBegin to set
	 */
	public void setLimitTimeBegin(String limitTimeBegin) {
		LimitTimeBegin = limitTimeBegin;
	}

	/**
	 * @return the limitTimeEnd
	 */
	public String getLimitTimeEnd() {
		return LimitTimeEnd;
	}

	/**
	 * @param limitTimeEnd
	 *            the limitTimeEnd to set
	 */
	public void setLimitTimeEnd(String limitTimeEnd) {
		LimitTimeEnd = limitTimeEnd;
	}

}
