/*
 * Mutable row for one large-spending item, read from Table1 or Table3 of EnoughToChangeVO and
 * linked to its promotion head by PromotionID. Besides the reply fields it carries Check, the
 * local selection, and a child list of further items. Callers fill that list through the live list
 * the getter returns. The class itself copies nothing and checks nothing.
 */
package com.valnorix.shop.cart.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * An item of a large-spending promotion: an exchange item, a gift or an order reduction. The
 * promotion head's name, description, threshold (EnoughPrice) and end date are copied onto it by
 * the cart. Check is the local selection.
 */
public class LargeSpendingItemVO {

	private long ProductVariantID;
	private String VariantName;
	private String ItemImagePath;
	private long PromotionID;
	private long PromotionGiftItemID;
	private String PromotionName;
	private String Description;
	private String EffectiveEndDate;
	/**
	 * Order amount needed before the item can be chosen.
	 */
	private double EnoughPrice;
	/**
	 * Price is independent of EnoughPrice, and only the threshold decides whether the item can be
	 * chosen: with EnoughPrice 100, an order of 99.50 does not yet qualify, and an order of 100
	 * does.
	 */
	private double Price;
	private double OldPrice;
	private double RetailMemberPrice;
	/**
	 * Qty, StepQty and UUStockQty are bare counts with no bounds enforced here; each is zero until
	 * a setter or the reply fills it.
	 */
	private int Qty;
	private int StepQty;
	private int UUStockQty;
	private int isPreDel;
	/**
	 * Starts false, so nothing is selected until setCheck(true) is called; the getter is getCheck,
	 * not isCheck.
	 */
	private boolean Check;
	/**
	 * Never null, because it starts as an empty list. There is no setter, so
	 * getLargeSpendingItemVOlist returns this same list, and any add made through it changes the
	 * item itself.
	 */
	private List<LargeSpendingItemVO> largeSpendingItemVOlist = new ArrayList<LargeSpendingItemVO>();

	public long getProductVariantID() {
		return ProductVariantID;
	}
	public void setProductVariantID(long productVariantID) {
		ProductVariantID = productVariantID;
	}
	public String getVariantName() {
		return VariantName;
	}
	public void setVariantName(String variantName) {
		VariantName = variantName;
	}
	public String getItemImagePath() {
		return ItemImagePath;
	}
	public void setItemImagePath(String itemImagePath) {
		ItemImagePath = itemImagePath;
	}
	public long getPromotionID() {
		return PromotionID;
	}
	public void setPromotionID(long promotionID) {
		PromotionID = promotionID;
	}
	public long getPromotionGiftItemID() {
		return PromotionGiftItemID;
	}
	public void setPromotionGiftItemID(long promotionGiftItemID) {
		PromotionGiftItemID = promotionGiftItemID;
	}
	public String getPromotionName() {
		return PromotionName;
	}
	public void setPromotionName(String promotionName) {
		PromotionName = promotionName;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getEffectiveEndDate() {
		return EffectiveEndDate;
	}
	public void setEffectiveEndDate(String effectiveEndDate) {
		EffectiveEndDate = effectiveEndDate;
	}
	public double getEnoughPrice() {
		return EnoughPrice;
	}
	public void setEnoughPrice(double enoughPrice) {
		EnoughPrice = enoughPrice;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
		Price = price;
	}
	public double getOldPrice() {
		return OldPrice;
	}
	public void setOldPrice(double oldPrice) {
		OldPrice = oldPrice;
	}
	public double getRetailMemberPrice() {
		return RetailMemberPrice;
	}
	public void setRetailMemberPrice(double retailMemberPrice) {
		RetailMemberPrice = retailMemberPrice;
	}
	public int getQty() {
		return Qty;
	}
	public void setQty(int qty) {
		Qty = qty;
	}
	public int getStepQty() {
		return StepQty;
	}
	public void setStepQty(int stepQty) {
		StepQty = stepQty;
	}
	public int getUUStockQty() {
		return UUStockQty;
	}
	public void setUUStockQty(int uuStockQty) {
		UUStockQty = uuStockQty;
	}
	public int getIsPreDel() {
		return isPreDel;
	}
	public void setIsPreDel(int isPreDel) {
		this.isPreDel = isPreDel;
	}
	public boolean getCheck() {
		return Check;
	}
	public void setCheck(boolean check) {
		Check = check;
	}
	public List<LargeSpendingItemVO> getLargeSpendingItemVOlist() {
		return largeSpendingItemVOlist;
	}
}
