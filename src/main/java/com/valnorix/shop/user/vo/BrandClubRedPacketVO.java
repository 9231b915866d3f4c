/*
 * Holds one red-packet row of the brand-club wallet: counts, unpack status and time, unused
 * amount, and validity dates, exposed through getters and setters. It implements Serializable so a
 * whole row can be put into an Intent or Bundle. Every field type (int, double, String) is itself
 * serializable.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;

/**
 * 品牌俱乐部红包（钱包中的一行）
 * UnpackState：-1 已拆包，0 待拆包（未到拆包时间），1 可拆包
 */
public class BrandClubRedPacketVO implements Serializable {

    private int BrandClubID;
    private String BrandClubShortName; // 俱乐部简称
    private int Qty; // 红包数量
    private String Source; // 来源
    private String UnpackInfo; // 拆包说明
    /**
     * Only -1, 0 and 1 are described in the class comment. This class stores whatever integer it
     * is given and does not check the range.
     */
    private int UnpackState; // 拆包状态
    /**
     * Kept as the raw string. Nothing here parses it, so any comparison with the current time must
     * parse it first.
     */
    private String UnpackTime; // 可拆包时间
    /**
     * A plain double. Any rounding to two decimals is left to the display code.
     */
    private double UnusedAmount; // 未使用金额
    private String CouponStartDate; // 有效期开始
    private String CouponEndDate; // 有效期结束

    public int getBrandClubID() {
        return BrandClubID;
    }

    public void setBrandClubID(int brandClubID) {
        BrandClubID = brandClubID;
    }

    public String getBrandClubShortName() {
        return BrandClubShortName;
    }

    public void setBrandClubShortName(String brandClubShortName) {
        BrandClubShortName = brandClubShortName;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getUnpackInfo() {
        return UnpackInfo;
    }

    public void setUnpackInfo(String unpackInfo) {
        UnpackInfo = unpackInfo;
    }

    public int getUnpackState() {
        return UnpackState;
    }

    public void setUnpackState(int unpackState) {
        UnpackState = unpackState;
    }

    public String getUnpackTime() {
        return UnpackTime;
    }

    public void setUnpackTime(String unpackTime) {
        UnpackTime = unpackTime;
    }

    public double getUnusedAmount() {
        return UnusedAmount;
    }

    public void setUnusedAmount(double unusedAmount) {
        UnusedAmount = unusedAmount;
    }

    public String getCouponStartDate() {
        return CouponStartDate;
    }

    public void setCouponStartDate(String couponStartDate) {
        CouponStartDate = couponStartDate;
    }

    public String getCouponEndDate() {
        return CouponEndDate;
    }

    public void setCouponEndDate(String couponEndDate) {
        CouponEndDate = couponEndDate;
    }
}
