package com.valnorix.shop.cart.vo;

import java.io.Serializable;

/**
 * One cart line as sent to the server (sync, stock check, order submit), serialised by Gson inside
 * {"ShoppingCartProduct":[...]}. The field names are the wire keys. A PromotionGiftItemID above 0
 * marks a gift line.
 */
public class CartItemSyncVO implements Serializable {

	/**
	 * Each field name is its JSON key, so renaming a field changes what the server receives.
	 */
	private long ProductVariantID;
	private long PromotionID;
	private long PromotionItemID;
	/**
	 * Above 0 marks a gift line; a long, so a line that never set it sends 0.
	 */
	private long PromotionGiftItemID;
	private int Qty;
	/**
	 * Smallest unit the line is bought in; Qty is a multiple of it.
	 */
	private int StepQty;
	/**
	 * Sent under the lower-case key "isPreDel", unlike the other fields.
	 */
	private int isPreDel;
	private String ProductTypeKey;

	public long getProductVariantID() {
		return ProductVariantID;
	}
	public void setProductVariantID(long productVariantID) {
		ProductVariantID = productVariantID;
	}
	public long getPromotionID() {
		return PromotionID;
	}
	public void setPromotionID(long promotionID) {
		PromotionID = promotionID;
	}
	public long getPromotionItemID() {
		return PromotionItemID;
	}
	public void setPromotionItemID(long promotionItemID) {
		PromotionItemID = promotionItemID;
	}
	public long getPromotionGiftItemID() {
		return PromotionGiftItemID;
	}
	public void setPromotionGiftItemID(long promotionGiftItemID) {
		PromotionGiftItemID = promotionGiftItemID;
	}
	public int getQty() {
		return Qty;
	}
	/**
	 * Not checked against StepQty here; with StepQty 6, for example, the caller must pass 6, 12,
	 * 18 and so on.
	 */
	public void setQty(int qty) {
		Qty = qty;
	}
	public int getStepQty() {
		return StepQty;
	}
	public void setStepQty(int stepQty) {
		StepQty = stepQty;
	}
	public int getIsPreDel() {
		return isPreDel;
	}
	public void setIsPreDel(int isPreDel) {
		this.isPreDel = isPreDel;
	}
	public String getProductTypeKey() {
		return ProductTypeKey;
	}
	public void setProductTypeKey(String productTypeKey) {
		ProductTypeKey = productTypeKey;
	}
}
