package com.valnorix.shop.product.vo;

import java.io.Serializable;

/**
 * One promotion applying to a product variant, carrying its prices, validity window and display
 * text.
 */
public class ProductPromotionsVO implements Serializable {
	private long PromotionID; // 促销商品
	private String PromotionName;
	/**
	 * Boxed Long, unlike PromotionID, so it can be null; unboxing it into a long throws
	 * NullPointerException.
	 */
	private Long PromotionItemID;
	private double OldPrice;
	private double NowPrice;
	private long ProductVariantID;
	private String Description;
	private String Tips;
	private String ItemImagePath;
	private int ItemsCount;
	/**
	 * Start and end dates are plain strings; no parsing or ordering check happens here.
	 */
	private String EffectiveStartDate; // 开始时间
	private String EffectiveEndDate; // 结束时间
	private int IsMemberPrice;
	/**
	 * Stored as one raw string; any splitting into tags is done elsewhere.
	 */
	private String CustomerIdentityTags;
	private String oldPromotionName;
	private String PromotionTimeInterval;

	/**
	 * These two start as empty strings so readers get "" rather than null unless a setter passes
	 * null.
	 */
	public ProductPromotionsVO() {
		oldPromotionName = "";
		PromotionTimeInterval = "";
	}

	/**
	 * @return the customerIdentityTags
	 */
	public String getCustomerIdentityTags() {
		return CustomerIdentityTags;
	}

	/**
	 * @param customerIdentityTags
	 *            要设置的 customerIdentityTags
	 */
	public void setCustomerIdentityTags(String customerIdentityTags) {
		CustomerIdentityTags = customerIdentityTags;
	}

	/**
	 * @return the effectiveStartDate
	 */
	public String getEffectiveStartDate() {
		return EffectiveStartDate;
	}

	/**
	 * @param effectiveStartDate
	 *            要设置的 effectiveStartDate
	 */
	public void setEffectiveStartDate(String effectiveStartDate) {
		EffectiveStartDate = effectiveStartDate;
	}

	/**
	 * @return the effectiveEndDate
	 */
	public String getEffectiveEndDate() {
		return EffectiveEndDate;
	}

	/**
	 * @param effectiveEndDate
	 *            要设置的 effectiveEndDate
	 */
	public void setEffectiveEndDate(String effectiveEndDate) {
		EffectiveEndDate = effectiveEndDate;
	}

	/**
	 * @return the promotionTimeInterval
	 */
	public String getPromotionTimeInterval() {
		return PromotionTimeInterval;
	}

	/**
	 * @param promotionTimeInterval
	 *            要设置的 promotionTimeInterval
	 */
	public void setPromotionTimeInterval(String promotionTimeInterval) {
		PromotionTimeInterval = promotionTimeInterval;
	}

	/**
	 * @return the isMemberPrice
	 */
	public int getIsMemberPrice() {
		return IsMemberPrice;
	}

	/**
	 * @param isMemberPrice
	 *            要设置的 isMemberPrice
	 */
	public void setIsMemberPrice(int isMemberPrice) {
		IsMemberPrice = isMemberPrice;
	}

	/**
	 * @return the nowPrice
	 */
	public double getNowPrice() {
		return NowPrice;
	}

	/**
	 * @param nowPrice
	 *            要设置的 nowPrice
	 */
	public void setNowPrice(double nowPrice) {
		NowPrice = nowPrice;
	}

	/**
	 * @return the promotionItemID
	 */
	public Long getPromotionItemID() {
		return PromotionItemID;
	}

	/**
	 * @param promotionItemID
	 *            要设置的 promotionItemID
	 */
	public void setPromotionItemID(Long promotionItemID) {
		PromotionItemID = promotionItemID;
	}

	/**
	 * @return the itemImagePath
	 */
	public String getItemImagePath() {
		return ItemImagePath;
	}

	/**
	 * @param itemImagePath
	 *            要设置的 itemImagePath
	 */
	public void setItemImagePath(String itemImagePath) {
		ItemImagePath = itemImagePath;
	}

	/**
	 * @return the tips
	 */
	public String getTips() {
		return Tips;
	}

	/**
	 * @param tips
	 *            要设置的 tips
	 */
	public void setTips(String tips) {
		Tips = tips;
	}

	/**
	 * @return the promotionID
	 */
	public long getPromotionID() {
		return PromotionID;
	}

	/**
	 * @param promotionID
	 *            要设置的 promotionID
	 */
	public void setPromotionID(long promotionID) {
		PromotionID = promotionID;
	}

	/**
	 * @return the promotionName
	 */
	public String getPromotionName() {
		return PromotionName;
	}

	/**
	 * @param promotionName
	 *            要设置的 promotionName
	 */
	public void setPromotionName(String promotionName) {
		PromotionName = promotionName;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return Description;
	}

	/**
	 * @param description
	 *            要设置的 description
	 */
	public void setDescription(String description) {
		Description = description;
	}

	/**
	 * @return the itemsCount
	 */
	public int getItemsCount() {
		return ItemsCount;
	}

	/**
	 * @param itemsCount
	 *            要设置的 itemsCount
	 */
	public void setItemsCount(int itemsCount) {
		ItemsCount = itemsCount;
	}

	/**
	 * @return the productVariantID
	 */
	public long getProductVariantID() {
		return ProductVariantID;
	}

	/**
	 * @param productVariantID
	 *            要设置的 productVariantID
	 */
	public void setProductVariantID(long productVariantID) {
		ProductVariantID = productVariantID;
	}

	/**
	 * @return the oldPrice
	 */
	public double getOldPrice() {
		return OldPrice;
	}

	/**
	 * @param oldPrice
	 *            要设置的 oldPrice
	 */
	public void setOldPrice(double oldPrice) {
		OldPrice = oldPrice;
	}

	/**
	 * @return the oldPromotionName
	 */
	public String getOldPromotionName() {
		return oldPromotionName;
	}

	/**
	 * @param oldPromotionName
	 *            要设置的 oldPromotionName
	 */
	public void setOldPromotionName(String oldPromotionName) {
		this.oldPromotionName = oldPromotionName;
	}

}
