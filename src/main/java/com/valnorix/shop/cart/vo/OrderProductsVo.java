/*
 * Serializable order line for one product variant. It holds promotion and gift item links,
 * quantity, retail and deal unit prices and an image path, and it implements the BaseProductVO
 * accessors for type key, variant name and the presale removal state.
 */
package com.valnorix.shop.cart.vo;

import com.valnorix.shop.product.vo.BaseProductVO;

import java.io.Serializable;

public class OrderProductsVo implements Serializable,BaseProductVO {
	/**
	 * Fixed version ID, so serialized instances stay readable across compatible edits of this
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	private long PromotionItemID;// 是否存在套餐;
	private String ItemImagePath;
	private long ProductVariantID;
	private long PromotionID;
	private long PromotionGiftItemID;
	/**
	 * Qty and the two prices are boxed types, so they can be null when unset; unboxing them in int
	 * or double arithmetic without a null check throws NullPointerException.
	 */
	private Integer Qty;// 购买数量
	private Double RetailUnitPrice;// 易购价
	private Double UnitPrice;// 成交价
	/**
	 * Protected rather than private, so subclasses can reach these three fields directly as well
	 * as through the interface methods.
	 */
	protected String ProductTypeKey;
	protected String VariantName;
	protected int isPreDel;//该商品为预售时候的原因 0 购物车内 1 活动已结束 2商品失效
	@Override
	public int getIsPreDel() {
		return isPreDel;
	}

	@Override
	public void setIsPreDel(int isPreDel) {
		this.isPreDel = isPreDel;
	}

	@Override
	public String getProductTypeKey() {
		return ProductTypeKey;
	}

	@Override
	public void setProductTypeKey(String productTypeKey) {
		ProductTypeKey = productTypeKey;
	}

	@Override
	public String getVariantName() {
		return VariantName;
	}

	@Override
	public void setVariantName(String variantName) {
		VariantName = variantName;
	}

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
	public Integer getQty() {
		return Qty;
	}

	public void setQty(Integer qty) {
		Qty = qty;
	}

	public Double getRetailUnitPrice() {
		return RetailUnitPrice;
	}
	public void setRetailUnitPrice(Double retailUnitPrice) {
		RetailUnitPrice = retailUnitPrice;
	}
	public Double getUnitPrice() {
		return UnitPrice;
	}
	public void setUnitPrice(Double unitPrice) {
		UnitPrice = unitPrice;
	}

	public String getItemImagePath() {
		return ItemImagePath;
	}

	public void setItemImagePath(String itemImagePath) {
		ItemImagePath = itemImagePath;
	}
}
