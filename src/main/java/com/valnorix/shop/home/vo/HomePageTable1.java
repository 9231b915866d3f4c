/*
 * Carries one home-page item row, as the elements of HomePageArray.Table1 and of the
 * HomePageTable1 lists in HomeItemOfferEntityC: image, name, size, label look, navigation URL,
 * product variant and promotion ids, prices, sale count, order and colour. It extends
 * DisplayableItemEntity and sets a fixed view type at construction. Apart from that constructor,
 * every member is a plain getter/setter pair with no checks.
 */
package com.valnorix.shop.home.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the derived id changes whenever the fields change, and
 * instances serialized under an earlier set of fields will not read back.
 */
public class HomePageTable1 extends DisplayableItemEntity implements Serializable {

	private String MallSectionItemID;
	private String MallSectionID;
	private String ItemImagePath;
	private String ItemName;
	private String ItemWidth;
	private String ItemHeight;
	/**
	 * The label fields (type key, content, colours, image path) are all Strings with no format
	 * check here.
	 */
	private String ItemLabelTypeKey;
	private String LabelContent;
	private String LabelBackgroundColor;
	private String LabelForeColor;
	private String LabelImagePath;
	private String ItemNavigationUrl;
	/**
	 * ProductVariantID, PromotionID and PromotionItemID are Strings, matching the String
	 * parameters of HomeOnclickItem.homeOnclickProductItemListen.
	 */
	private String ProductVariantID;
	private String VariantName;
	private String IsInpromotion;
	private String Tips;
	private String IsShowPop;
	private String RetailUnitPrice;
	private String PromotionID;
	private String PromotionItemID;
	private String RetailMemberPrice;
	/**
	 * Prices exist twice: OldPrice and NowPrice as doubles that default to 0.0, and
	 * RetailUnitPrice and RetailMemberPrice as Strings that default to null. Nothing here keeps
	 * the two forms in step, so a setter on one form leaves the other unchanged.
	 */
	private double OldPrice;
	private double NowPrice;
	/**
	 * IsMemberPrice is an int that starts at 0 when never set; unlike String flags such as
	 * IsInpromotion and IsShowPop, it can never be null.
	 */
	private int IsMemberPrice;


	/**
	 * SaleCount and DisplayOrder are Strings, so sorting by DisplayOrder compares text unless the
	 * values are parsed first: "10" sorts before "9".
	 */
	private String SaleCount;
	private String	DisplayOrder;
	private String Version;
	private String BackgroundColor;


	/**
	 * Each new item gets view type 31 through DisplayableItemEntity.setViewType, distinct from the
	 * 4 used by HomeItemOfferEntityC.
	 */
	public HomePageTable1() {
		super();
		setViewType(31);
	}

	public double getOldPrice() {
		return OldPrice;
	}

	public void setOldPrice(double oldPrice) {
		OldPrice = oldPrice;
	}

	public double getNowPrice() {
		return NowPrice;
	}

	public void setNowPrice(double nowPrice) {
		NowPrice = nowPrice;
	}

	public int getIsMemberPrice() {
		return IsMemberPrice;
	}

	public void setIsMemberPrice(int isMemberPrice) {
		IsMemberPrice = isMemberPrice;
	}

	public String getMallSectionItemID() {
		return MallSectionItemID;
	}

	public void setMallSectionItemID(String mallSectionItemID) {
		MallSectionItemID = mallSectionItemID;
	}

	public String getMallSectionID() {
		return MallSectionID;
	}

	public void setMallSectionID(String mallSectionID) {
		MallSectionID = mallSectionID;
	}

	public String getItemImagePath() {
		return ItemImagePath;
	}

	public void setItemImagePath(String itemImagePath) {
		ItemImagePath = itemImagePath;
	}

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}

	public String getItemWidth() {
		return ItemWidth;
	}

	public void setItemWidth(String itemWidth) {
		ItemWidth = itemWidth;
	}

	public String getItemHeight() {
		return ItemHeight;
	}

	public void setItemHeight(String itemHeight) {
		ItemHeight = itemHeight;
	}

	public String getItemLabelTypeKey() {
		return ItemLabelTypeKey;
	}

	public void setItemLabelTypeKey(String itemLabelTypeKey) {
		ItemLabelTypeKey = itemLabelTypeKey;
	}

	public String getLabelContent() {
		return LabelContent;
	}

	public void setLabelContent(String labelContent) {
		LabelContent = labelContent;
	}

	public String getLabelBackgroundColor() {
		return LabelBackgroundColor;
	}

	public void setLabelBackgroundColor(String labelBackgroundColor) {
		LabelBackgroundColor = labelBackgroundColor;
	}

	public String getLabelForeColor() {
		return LabelForeColor;
	}

	public void setLabelForeColor(String labelForeColor) {
		LabelForeColor = labelForeColor;
	}

	public String getLabelImagePath() {
		return LabelImagePath;
	}

	public void setLabelImagePath(String labelImagePath) {
		LabelImagePath = labelImagePath;
	}

	public String getItemNavigationUrl() {
		return ItemNavigationUrl;
	}

	public void setItemNavigationUrl(String itemNavigationUrl) {
		ItemNavigationUrl = itemNavigationUrl;
	}

	public String getProductVariantID() {
		return ProductVariantID;
	}

	public void setProductVariantID(String productVariantID) {
		ProductVariantID = productVariantID;
	}

	public String getVariantName() {
		return VariantName;
	}

	public void setVariantName(String variantName) {
		VariantName = variantName;
	}

	public String getIsInpromotion() {
		return IsInpromotion;
	}

	public void setIsInpromotion(String isInpromotion) {
		IsInpromotion = isInpromotion;
	}

	public String getTips() {
		return Tips;
	}

	public void setTips(String tips) {
		Tips = tips;
	}

	public String getIsShowPop() {
		return IsShowPop;
	}

	public void setIsShowPop(String isShowPop) {
		IsShowPop = isShowPop;
	}

	public String getRetailUnitPrice() {
		return RetailUnitPrice;
	}

	public void setRetailUnitPrice(String retailUnitPrice) {
		RetailUnitPrice = retailUnitPrice;
	}

	public String getPromotionID() {
		return PromotionID;
	}

	public void setPromotionID(String promotionID) {
		PromotionID = promotionID;
	}

	public String getPromotionItemID() {
		return PromotionItemID;
	}

	public void setPromotionItemID(String promotionItemID) {
		PromotionItemID = promotionItemID;
	}

	public String getRetailMemberPrice() {
		return RetailMemberPrice;
	}

	public void setRetailMemberPrice(String retailMemberPrice) {
		RetailMemberPrice = retailMemberPrice;
	}

	public String getSaleCount() {
		return SaleCount;
	}

	public void setSaleCount(String saleCount) {
		SaleCount = saleCount;
	}

	public String getDisplayOrder() {
		return DisplayOrder;
	}

	public void setDisplayOrder(String displayOrder) {
		DisplayOrder = displayOrder;
	}

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getBackgroundColor() {
		return BackgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		BackgroundColor = backgroundColor;
	}
}
