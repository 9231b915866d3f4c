/*
 * Serializable bean for one promotion gift. It names the gift by SKU and promotion keys, and
 * carries quantities, stock and prices. It also holds a selection flag that only setCheck changes.
 */
package com.valnorix.shop.product.vo;

import java.io.Serializable;

/**
 * 促销赠品
 */
@SuppressWarnings("serial")
public class ProductGiftItemVO implements Serializable {

	/**
	 * Stored as long, like the two promotion IDs, so IDs beyond the int range still fit.
	 */
	private long ProductVariantID; // SKU
	private String VariantName;
	private String ItemImagePath;
	private long PromotionID; // 促销ID
	private long PromotionGiftItemID; // 促销赠品项ID
	private int Qty; // 赠送数量
	private int StepQty; // 倍增量
	private int UUStockQty; // 可用库存
	private double RetailUnitPrice; // 零售价
	private double Price; // 赠品价格，0为免费赠品
	private int Choice; // 赠品组（同组内任选）
	/**
	 * Written in lower case, unlike the other fields. Its accessors use the same names as
	 * BaseProductVO's, although this class does not declare that interface.
	 */
	private int isPreDel;
	/**
	 * A boolean field defaults to false, so every gift starts unselected until setCheck(true) is
	 * called.
	 */
	private boolean Check; // 是否选中（本地状态）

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

	public void setUUStockQty(int uUStockQty) {
		UUStockQty = uUStockQty;
	}

	public double getRetailUnitPrice() {
		return RetailUnitPrice;
	}

	public void setRetailUnitPrice(double retailUnitPrice) {
		RetailUnitPrice = retailUnitPrice;
	}

	public double getPrice() {
		return Price;
	}

	public void setPrice(double price) {
		Price = price;
	}

	public int getChoice() {
		return Choice;
	}

	public void setChoice(int choice) {
		Choice = choice;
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
}
