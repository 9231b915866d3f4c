/*
 * Holds one advert entry of a section: its name, image, label, link, and the product variant and
 * promotion it points to, each behind a get and set pair.
 */
package com.valnorix.shop.common.vo;

import java.io.Serializable;

public class SectionAdverVO implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps objects serialized before a compatible change to this class
	 * readable afterwards.
	 */
	private static final long serialVersionUID = 1L;
	private String ItemName ;
	private String ItemImagePath ;
	/**
	 * The label type key is stored as free text with no check against a set of allowed values.
	 */
	private String ItemLabelTypeKey ;
	private String LabelContent ;
	private String ItemNavigationUrl ;
	/**
	 * The IDs are primitive longs, so an entry whose ID was never set reads 0 rather than null.
	 */
	private long   ProductVariantID ;
	/**
	 * DisplayOrder defaults to 0; nothing in this class sorts entries by it.
	 */
	private int    DisplayOrder ;
	private long   PromotionID;
	private long   PromotionItemID;
	
	public String getItemName() {
		return ItemName;
	}
	public void setItemName(String itemName) {
		ItemName = itemName;
	}
	public String getItemImagePath() {
		return ItemImagePath;
	}
	public void setItemImagePath(String itemImagePath) {
		ItemImagePath = itemImagePath;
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
	public String getItemNavigationUrl() {
		return ItemNavigationUrl;
	}
	public void setItemNavigationUrl(String itemNavigationUrl) {
		ItemNavigationUrl = itemNavigationUrl;
	}
	public long getProductVariantID() {
		return ProductVariantID;
	}
	public void setProductVariantID(long productVariantID) {
		ProductVariantID = productVariantID;
	}
	public int getDisplayOrder() {
		return DisplayOrder;
	}
	public void setDisplayOrder(int displayOrder) {
		DisplayOrder = displayOrder;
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
