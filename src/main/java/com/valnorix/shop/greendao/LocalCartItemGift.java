/*
 * Carries one gift line of the local cart, as stored in the LOCAL_CART_ITEM_GIFT table and exposed
 * through BaseProductVO. Fields are primitives while most accessors use boxed types, so getters
 * never return null. A null argument to a setter or to the full constructor throws
 * NullPointerException when unboxed. LocalCartItemGiftDao fills it through that constructor or the
 * setters and reads it back through the getters.
 */
package com.valnorix.shop.greendao;

import com.valnorix.shop.product.vo.BaseProductVO;

public class LocalCartItemGift implements BaseProductVO {

	private long id;
	private long ProductVariantID;
	private String VariantName;
	private int Qty;
	private int StepQty;
	private long PromotionID;
	private long PromotionItemID = (long) 0;
	private long PromotionGiftItemID;
	private int UUStockQty;
	private double RetailUnitPrice = (double) 0;
	private double Price;
	private boolean Check;
	/**
	 * Stored as an int column; the DAO binds it on every write because the boxed getter value is
	 * never null.
	 */
	private int isPreDel;

	@Override
	public int getIsPreDel() {
		return isPreDel;
	}

	@Override
	public void setIsPreDel(int isPreDel) {
		this.isPreDel = isPreDel;
	}

	/**
	 * Leaves id at 0, which LocalCartItemGiftDao's insert treats as unset, so SQLite assigns the
	 * key.
	 */
	public LocalCartItemGift() {
	}

	public LocalCartItemGift(Long id) {
		this.id = id;
	}

	/**
	 * Parameter order follows the table's column order, which LocalCartItemGiftDao.readEntity
	 * relies on when it passes cursor values positionally; only PromotionID and isPreDel are
	 * declared primitive here.
	 */
	public LocalCartItemGift(Long id, Long ProductVariantID,
			String VariantName, Integer Qty, Integer StepQty,
			long PromotionID, Long PromotionItemID,
			Long PromotionGiftItemID, Integer UUStockQty,
			Double RetailUnitPrice, Double Price, Boolean Check, int isPreDel) {
		this.id = id;
		this.ProductVariantID = ProductVariantID;
		this.VariantName = VariantName;
		this.Qty = Qty;
		this.StepQty = StepQty;
		this.PromotionID = PromotionID;
		this.PromotionItemID = PromotionItemID;
		this.PromotionGiftItemID = PromotionGiftItemID;
		this.UUStockQty = UUStockQty;
		this.RetailUnitPrice = RetailUnitPrice;
		this.Price = Price;
		this.Check = Check;
		this.isPreDel = isPreDel;
	}

	@Override
	public String getProductTypeKey() {
		// Gifts carry no product type key: the getter returns a constant and the setter below
		// discards its argument.
		return "";
	}

	@Override
	public void setProductTypeKey(String productTypekey) {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getProductVariantID() {
		return ProductVariantID;
	}

	public void setProductVariantID(Long ProductVariantID) {
		this.ProductVariantID = ProductVariantID;
	}

	@Override
	public String getVariantName() {
		return VariantName;
	}

	@Override
	public void setVariantName(String VariantName) {
		this.VariantName = VariantName;
	}

	public Integer getQty() {
		return Qty;
	}

	public void setQty(Integer Qty) {
		this.Qty = Qty;
	}

	public Integer getStepQty() {
		return StepQty;
	}

	public void setStepQty(Integer StepQty) {
		this.StepQty = StepQty;
	}

	public long getPromotionID() {
		return PromotionID;
	}

	public void setPromotionID(long PromotionID) {
		this.PromotionID = PromotionID;
	}

	public Long getPromotionItemID() {
		return PromotionItemID;
	}

	public void setPromotionItemID(Long PromotionItemID) {
		this.PromotionItemID = PromotionItemID;
	}

	public Long getPromotionGiftItemID() {
		return PromotionGiftItemID;
	}

	public void setPromotionGiftItemID(Long PromotionGiftItemID) {
		this.PromotionGiftItemID = PromotionGiftItemID;
	}

	public Integer getUUStockQty() {
		return UUStockQty;
	}

	public void setUUStockQty(Integer UUStockQty) {
		this.UUStockQty = UUStockQty;
	}

	public Double getRetailUnitPrice() {
		return RetailUnitPrice;
	}

	public void setRetailUnitPrice(Double RetailUnitPrice) {
		this.RetailUnitPrice = RetailUnitPrice;
	}

	public Double getPrice() {
		return Price;
	}

	public void setPrice(Double Price) {
		this.Price = Price;
	}

	public Boolean getCheck() {
		return Check;
	}

	public void setCheck(Boolean Check) {
		this.Check = Check;
	}

	/**
	 * This price has no column in LocalCartItemGiftDao, so it is not saved, and a gift read from
	 * the table always has 0 here.
	 */
	private double RetailMemberPrice = (double) 0;

	public Double getRetailMemberPrice() {
		return RetailMemberPrice;
	}

	public void setRetailMemberPrice(Double RetailMemberPrice) {
		this.RetailMemberPrice = RetailMemberPrice;
	}

}
