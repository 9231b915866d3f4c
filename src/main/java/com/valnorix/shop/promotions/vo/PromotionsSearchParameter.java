/*
 * Gathers the filters and paging settings for a promotion lookup in one mutable object with
 * defaults, so a caller only sets what differs. The fields are independent get/set pairs with no
 * validation; for example a negative PageSize or a PageIndex of 0 is stored as given.
 */
package com.valnorix.shop.promotions.vo;

import com.valnorix.shop.common.vo.PromotionTypeKeyEnum;

public class PromotionsSearchParameter {

    private String platform;
    /**
     * Has no private modifier, so classes in this package can also read and write it directly; it
     * starts at 0 like any unset long.
     */
    long CustomerID;
    /**
     * Defaults: mall 1, promotion and item IDs 0, page index 1 with 10 entries per page, and an
     * image size of 175 by 175 from the fields below.
     */
    private long MallID	=1;
    private long PromotionID	=0;
    private long PromotionItemID	=0;
    private String ProductCategory;
    private int PageIndex=1;
    private int PageSize=10;
    private int Width=175;
    private int Height=175;



    /**
     * Stays null until setsPromotionTypeKey is called; the lowercase s after get and set is part
     * of the accessor names.
     */
    private PromotionTypeKeyEnum sPromotionTypeKey;

    public long getMallID() {
        return MallID;
    }

    public void setMallID(long mallID) {
        MallID = mallID;
    }

    public long getPromotionID() {
        return PromotionID;
    }

    public void setPromotionID(long promotionID) {
        PromotionID = promotionID;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public long getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(long customerID) {
        CustomerID = customerID;
    }

    public String getProductCategory() {
        return ProductCategory;
    }

    public void setProductCategory(String productCategory) {
        ProductCategory = productCategory;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public long getPromotionItemID() {
        return PromotionItemID;
    }

    public void setPromotionItemID(long promotionItemID) {
        PromotionItemID = promotionItemID;
    }

    public PromotionTypeKeyEnum getsPromotionTypeKey() {
        return sPromotionTypeKey;
    }

    public void setsPromotionTypeKey(PromotionTypeKeyEnum sPromotionTypeKey) {
        this.sPromotionTypeKey = sPromotionTypeKey;
    }

}
