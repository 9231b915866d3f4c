/*
 * One welfare a club product grants, such as red packets or a coupon, with its type code, display
 * name and quantity. BrandClubProductID links it to its ClubProd.
 */
package com.valnorix.shop.user.vo;

/**
 * 俱乐部商品赠送的一项福利，按 BrandClubProductID 归入 ClubProd
 */
public class ClubProdeDetails {

    private int BrandClubProductID;
    private String WelfareTypeCode; // ClubCashCoupon 俱乐部红包，其他为券
    private String WelfareTypeName;
    /**
     * The count of this welfare. For example, Qty 2 with code ClubCashCoupon means two red
     * packets.
     */
    private int Qty;

    public int getBrandClubProductID() {
        return BrandClubProductID;
    }

    public void setBrandClubProductID(int brandClubProductID) {
        BrandClubProductID = brandClubProductID;
    }

    public String getWelfareTypeCode() {
        return WelfareTypeCode;
    }

    public void setWelfareTypeCode(String welfareTypeCode) {
        WelfareTypeCode = welfareTypeCode;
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
