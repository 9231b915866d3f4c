/*
 * Carries the summary of one promotion as it appears in a list: IDs, name, date strings, prices,
 * discount rate and image path. Plain get/set pairs only; no value is derived from another.
 */
package com.valnorix.shop.promotions.vo;

public class PromotionsVO {

	public String getEffectiveEndDate() {
		return EffectiveEndDate;
	}

	public void setEffectiveEndDate(String effectiveEndDate) {
		EffectiveEndDate = effectiveEndDate;
	}

	public String getEffectiveStartDate() {
		return EffectiveStartDate;
	}

	public void setEffectiveStartDate(String effectiveStartDate) {
		EffectiveStartDate = effectiveStartDate;
	}

	private long PromotionID;

	public long getPromotionID() {
		return PromotionID;
	}

	public void setPromotionID(long promotionID) {
		PromotionID = promotionID;
	}

	public long getProductVariantID() {
		return ProductVariantID;
	}

	public void setProductVariantID(long productVariantID) {
		ProductVariantID = productVariantID;
	}

	public String getPromotionName() {
		return PromotionName;
	}

	public void setPromotionName(String promotionName) {
		PromotionName = promotionName;
	}


	private long ProductVariantID;
	private String PromotionName;
	/**
	 * Exposed as the UnitPrice property: getUnitPrice and setUnitPrice read and write this field,
	 * and no accessor is named after Price itself.
	 */
	private double Price;
	private String EffectiveStartDate;
	private double RetailUnitPrice;
	/**
	 * Stored as supplied; it is not computed from Price and RetailUnitPrice here, so nothing ties
	 * it to them.
	 */
	private double DiscountRate;

	public String getItemImagePath() {
		return ItemImagePath;
	}

	public void setItemImagePath(String itemImagePath) {
		ItemImagePath = itemImagePath;
	}

	private String ItemImagePath;

	private String EffectiveEndDate;

	public double getRetailUnitPrice() {
		return RetailUnitPrice;
	}

	public void setRetailUnitPrice(double retailUnitPrice) {
		RetailUnitPrice = retailUnitPrice;
	}

	public double getUnitPrice() {
		return Price;
	}

	public void setUnitPrice(double unitPrice) {
		Price = unitPrice;
	}

	public double getDiscountRate() {
		return DiscountRate;
	}

	public void setDiscountRate(double discountRate) {
		DiscountRate = discountRate;
	}

}
