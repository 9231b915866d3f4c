/*
 * A serializable data holder that ties one SKU to the promotion applied to it, carrying its
 * current and previous price, the promotion and promotion item IDs, status and display hints, and
 * the retail, cost and member prices. Every member is a plain field with a getter and setter that
 * store or return the value as given. Numeric fields start at zero and strings at null until a
 * setter runs.
 */
package com.valnorix.shop.product.vo;

import java.io.Serializable;

/**
 * 购物车——促销查询
 * 
 */
public class ProductInfoSelectDT7_VO implements Serializable {

    /**
     * NowPrice and OldPrice are independent values, and nothing here checks how one relates to the
     * other.
     */
    private double NowPrice;
    private double OldPrice;
    private int IsMemberPrice; // 是否有会员价，如果没有，不显示会员价格
    private long ProductVariantID; // SKU
    /**
     * Both promotion IDs are primitive longs, so an unset promotion reads as 0 rather than null.
     */
    private long PromotionID; // 促销ID 
    private long PromotionItemID; // 促销项ID 
    private String PromotionName;
    private int PromotionStatus; // 0正常，1预计上架，2过期下架
    private String Tips;
    /**
     * Kept as an int flag rather than a boolean, and this class gives no meaning to any particular
     * value.
     */
    private int IsShowPop;
    private double RetailUnitPrice; // 零售价
    private double UnitPrice; // 成本价
    private double RetailMemberPrice; // 会员价
    /**
     * Unlike the other fields, this name starts in lower case, so it matches the setter's
     * parameter name.
     */
    private int isPreDel ;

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

    public String getPromotionName() {
        return PromotionName;
    }

    public void setPromotionName(String promotionName) {
        PromotionName = promotionName;
    }

    public int getPromotionStatus() {
        return PromotionStatus;
    }

    public void setPromotionStatus(int promotionStatus) {
        PromotionStatus = promotionStatus;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public int getIsShowPop() {
        return IsShowPop;
    }

    public void setIsShowPop(int isShowPop) {
        IsShowPop = isShowPop;
    }

    public double getRetailUnitPrice() {
        return RetailUnitPrice;
    }

    public void setRetailUnitPrice(double retailUnitPrice) {
        RetailUnitPrice = retailUnitPrice;
    }

    public double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        UnitPrice = unitPrice;
    }

	/**
	 * @return the retailMemberPrice
	 */
	public double getRetailMemberPrice() {
		return RetailMemberPrice;
	}

	/**
	 * @param retailMemberPrice
	 *            the retailMemberPrice to set
	 */
	public void setRetailMemberPrice(double retailMemberPrice) {
		RetailMemberPrice = retailMemberPrice;
	}

	public int getIsPreDel() {
		return isPreDel;
	}

	public void setIsPreDel(int isPreDel) {
		// The this. prefix is needed here because the parameter has the same name as the field and
		// would otherwise shadow it.
		this.isPreDel = isPreDel;
	}

}
