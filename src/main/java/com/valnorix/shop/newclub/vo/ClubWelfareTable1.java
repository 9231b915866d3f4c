/*
 * One welfare entry tied to an order. Because Table1 is a list, several entries can share one
 * BrandClubID and OrderCode pair, and each is matched to its order the same way.
 */
package com.valnorix.shop.newclub.vo;

/**
 * One welfare of an order (Table1 of the welfare list), joined to its order by BrandClubID and
 * OrderCode.
 */
public class ClubWelfareTable1 {

    private int BrandClubID;
    private String OrderCode;
    /**
     * MonthLuckyDraw, HalfYearLuckyDraw or a red packet code.
     */
    private String WelfareTypeCode;
    /**
     * Tag and name are display text kept apart from WelfareTypeCode, which is the value to branch
     * on.
     */
    private String WelfareTypeTag;
    private String WelfareTypeName;
    /**
     * An unset Qty reads 0.
     */
    private int Qty;

    public int getBrandClubID() {
        return BrandClubID;
    }

    public void setBrandClubID(int brandClubID) {
        BrandClubID = brandClubID;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getWelfareTypeCode() {
        return WelfareTypeCode;
    }

    public void setWelfareTypeCode(String welfareTypeCode) {
        WelfareTypeCode = welfareTypeCode;
    }

    public String getWelfareTypeTag() {
        return WelfareTypeTag;
    }

    public void setWelfareTypeTag(String welfareTypeTag) {
        WelfareTypeTag = welfareTypeTag;
    }

    public String getWelfareTypeName() {
        return WelfareTypeName;
    }

    public void setWelfareTypeName(String welfareTypeName) {
        WelfareTypeName = welfareTypeName;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }
}
