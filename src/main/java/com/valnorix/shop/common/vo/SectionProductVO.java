/*
 * Carries one product shown in a section: current and former prices, member and retail prices,
 * stock and pop-up flags, item and variant identity, promotion links and label styling. It only
 * stores values. Nothing here chooses between NowPrice, OldPrice, RetailUnitPrice and
 * RetailMemberPrice, and nothing keeps them consistent with IsMemberPrice. Yes/no values are ints
 * that default to 0, and IDs are primitives that also default to 0 when unset.
 */
package com.valnorix.shop.common.vo;

import java.io.Serializable;

public class SectionProductVO implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps previously serialized objects readable after compatible
	 * changes to the class.
	 */
	private static final long serialVersionUID = 1L;
	private int BrandClubProductID;      //	品牌俱乐部商品ID
	/**
	 * Prices are doubles, so they hold binary floating-point values; for example 0.1 + 0.2 gives
	 * 0.30000000000000004 rather than an exact decimal.
	 */
	private double NowPrice;      //	现价
	private double OldPrice;             //	@Data.Decimal 原价
	/**
	 * The flag is an int rather than a boolean, so any value can be stored; this class treats none
	 * of them specially.
	 */
	private int IsMemberPrice;             //	@Data.Int 是否是会员价
	/**
	 * Unlike its neighbours this field starts in lower case, so its setter has to write through
	 * this.
	 */
	private int isPreDel;           //	@Data.Int 是否刪除
	/**
	 * The stock count is a plain int with no lower bound, so a negative value is stored as given.
	 */
	private int UUStockQty;           //	@Data.Int UU系列库存
	private int IsShowPop;           //	@Data.Int 是否显示UU匯提示对话框
	private String Tips ;             //	@Data.String Tips消息
	
	private String ItemName;              //	商品名称
	private String ItemNavigationUrl;     //	项目导航URL
	private long   ProductVariantID;      //	产品变体ID
	private String VariantName;           //	产品变体名称
	private double RetailUnitPrice;       //	零售单价
	private double RetailMemberPrice;     //	零售会员单价
	/**
	 * Qty defaults to 0 and is not checked against UUStockQty or any other count.
	 */
	private int Qty ;                //	商品数量
	private String ItemImagePath ;       //	商品图片
	private long   PromotionID;               //	促销ID
	private long   PromotionItemID;                //	促销商品ID
	
	/**
	 * The colour strings are stored unchecked; a value in any other format passes straight
	 * through.
	 */
	private String LabelBackgroundColor;      //	标签背景颜色 #ffffff格式
	private String LabelForeColor;            //	标签前景颜色 #ffffff格式
	private String LabelImagePath;            //	标签图片
	private String LabelContent;       //	标签内容	
	
	
	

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
	public int getIsPreDel() {
		return isPreDel;
	}
	public void setIsPreDel(int isPreDel) {
		// The parameter has the same name as the field, so without this. the assignment would
		// write the parameter to itself and leave the field unchanged.
		this.isPreDel = isPreDel;
	}
	/**
	 * Because the first two letters after get are both capitals, java.beans introspection keeps
	 * the property name as UUStockQty instead of lower-casing it.
	 */
	public int getUUStockQty() {
		return UUStockQty;
	}
	public void setUUStockQty(int uUStockQty) {
		UUStockQty = uUStockQty;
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
	public String getItemName() {
		return ItemName;
	}
	public void setItemName(String itemName) {
		ItemName = itemName;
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
	public String getVariantName() {
		return VariantName;
	}
	public void setVariantName(String variantName) {
		VariantName = variantName;
	}
	public double getRetailUnitPrice() {
		return RetailUnitPrice;
	}
	public void setRetailUnitPrice(double retailUnitPrice) {
		RetailUnitPrice = retailUnitPrice;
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
	public long getPromotionItemID() {
		return PromotionItemID;
	}
	public void setPromotionItemID(long promotionItemID) {
		PromotionItemID = promotionItemID;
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
	public String getLabelContent() {
		return LabelContent;
	}
	public void setLabelContent(String labelContent) {
		LabelContent = labelContent;
	}
	
	
	
	
	
}
