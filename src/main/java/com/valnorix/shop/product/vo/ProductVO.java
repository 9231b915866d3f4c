/*
 * Describes one product as a list entry, with its current, previous, retail, member and cost
 * prices, its stock and purchasable quantity, its brand and category names, its promotion and gift
 * mode keys, and its comment totals. It extends BaseJumpProductVO and implements BaseProductVO.
 * The @Override accessors for the pre-delete flag, product type key and variant name satisfy those
 * supertypes. Every other member is a plain getter/setter pair with no derived values, so each
 * field holds exactly what a caller last set.
 */
package com.valnorix.shop.product.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the warning is suppressed and serialization uses a computed
 * default ID. That ID changes whenever the fields change.
 */
@SuppressWarnings("serial")
public class ProductVO extends BaseJumpProductVO implements Serializable, BaseProductVO {

	private double NowPrice;
	private double OldPrice;
	private int IsMemberPrice; // 是否有会员价，如果没有，不显示会员价格
	protected String VariantName; // 属性名称
	protected int isPreDel;
	private String Tips;
	private String PromotionName;
	private String CategoryName; // 品类名称
	private String BrandName; // 品牌名称
	/**
	 * Both mode keys are free-form Strings, and nothing here checks them against a fixed set.
	 */
	private String PromotModeKey;
	private String GiftModeKey;
	private double RetailUnitPrice; // 零售价
	private double RetailMemberPrice; // 会员价
	private int UUStockQty; // 可用库存
	private double UnitPrice; // 成本价
	private String ItemImagePath; // 默认图片
	/**
	 * A primitive boolean, read through getIsInpromotion rather than an is-prefixed getter.
	 */
	private boolean IsInpromotion;
	/**
	 * An int, unlike the long IDs used for variants and promotions in the other value objects of
	 * this package.
	 */
	private int BrandClubProductID; // 品牌团限价促销
	/**
	 * Starts at 0, unlike Qty in ProductInfoVO, which defaults to 1.
	 */
	private int QTY; /* 可购买数量 */
	protected String ProductTypeKey;
	/**
	 * Count and level are stored side by side, but unlike ProductInfoVO no average is derived from
	 * them here.
	 */
	private int CommentCount;
	private int CommentLevel;
	private int IsShowPop;
	/**
	 * Held as a String, with no date parsing or format check.
	 */
	private String PublishedDate;

	public int getBrandClubProductID() {
		return BrandClubProductID;
	}

	public void setBrandClubProductID(int brandClubProductID) {
		BrandClubProductID = brandClubProductID;
	}

	public double getNowPrice() {
		return NowPrice;
	}

	public void setNowPrice(double nowPrice) {
		NowPrice = nowPrice;
	}

	public double getOldPrice() {
		return OldPrice;
	}

	public void setOldPrice(double oldPrice) {
		OldPrice = oldPrice;
	}

	public int getIsMemberPrice() {
		return IsMemberPrice;
	}

	public void setIsMemberPrice(int isMemberPrice) {
		IsMemberPrice = isMemberPrice;
	}

	/**
	 * These overrides satisfy the accessors declared in BaseJumpProductVO or BaseProductVO.
	 */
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

	/**
	 * @return the qTY
	 */
	public int getQTY() {
		return QTY;
	}

	/**
	 * @param qTY
	 *            要设置的 qTY
	 */
	public void setQTY(int qTY) {
		QTY = qTY;
	}

	public String getPromotionName() {
		return PromotionName;
	}

	public void setPromotionName(String promotionName) {
		PromotionName = promotionName;
	}

	public int getIsShowPop() {
		return IsShowPop;
	}

	public void setIsShowPop(int isShowPop) {
		IsShowPop = isShowPop;
	}

	public String getTips() {
		return Tips;
	}

	public void setTips(String tips) {
		Tips = tips;
	}

	public String getPromotModeKey() {
		return PromotModeKey;
	}

	public void setPromotModeKey(String promotModeKey) {
		PromotModeKey = promotModeKey;
	}

	public String getGiftModeKey() {
		return GiftModeKey;
	}

	public void setGiftModeKey(String giftModeKey) {
		GiftModeKey = giftModeKey;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	/**
	 * @return the brandName
	 */
	public String getBrandName() {
		return BrandName;
	}

	/**
	 * @param brandName
	 *            要设置的 brandName
	 */
	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	/**
	 * @return the uUStockQty
	 */
	public int getUUStockQty() {
		return UUStockQty;
	}

	/**
	 * @param uUStockQty
	 *            要设置的 uUStockQty
	 */
	public void setUUStockQty(int uUStockQty) {
		UUStockQty = uUStockQty;
	}

	/**
	 * @return the retailUnitPrice
	 */
	public double getRetailUnitPrice() {
		return RetailUnitPrice;
	}

	/**
	 * @param retailUnitPrice
	 *            要设置的 retailUnitPrice
	 */
	public void setRetailUnitPrice(double retailUnitPrice) {
		RetailUnitPrice = retailUnitPrice;
	}

	public double getRetailMemberPrice() {
		return RetailMemberPrice;
	}

	public void setRetailMemberPrice(double retailMemberPrice) {
		RetailMemberPrice = retailMemberPrice;
	}
	public int getCommentLevel() {
		return CommentLevel;
	}

	public void setCommentLevel(int commentLevel) {
		CommentLevel = commentLevel;
	}

	/**
	 * @return the commentCount
	 */
	public int getCommentCount() {
		return CommentCount;
	}

	/**
	 * @param commentCount
	 *            要设置的 commentCount
	 */
	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

	/**
	 * @return the publishedDate
	 */
	public String getPublishedDate() {
		return PublishedDate;
	}

	/**
	 * @param publishedDate
	 *            要设置的 publishedDate
	 */
	public void setPublishedDate(String publishedDate) {
		PublishedDate = publishedDate;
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
	 * @return the isInpromotion
	 */
	public boolean getIsInpromotion() {
		return IsInpromotion;
	}

	/**
	 * @param isInpromotion
	 *            要设置的 isInpromotion
	 */
	public void setIsInpromotion(boolean isInpromotion) {
		IsInpromotion = isInpromotion;
	}

	public double getUnitPrice() {
		return UnitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		UnitPrice = unitPrice;
	}

}
