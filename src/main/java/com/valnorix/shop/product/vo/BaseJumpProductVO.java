/*
 * Serializable holder for the three ids needed to open a product detail: the variant, the
 * promotion and the promotion item, each a long that reads 0 until it is set.
 */
package com.valnorix.shop.product.vo;

import java.io.Serializable;

/**
 * 跳转商品详情所需的ID
 */
@SuppressWarnings("serial")
public class BaseJumpProductVO implements Serializable {

	private long ProductVariantID; // SKU
	private long PromotionID; // 促销ID
	private long PromotionItemID; // 促销项ID

	/**
	 * Plain accessors with no checks, so an id that was never set comes back as 0.
	 */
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
}
