package com.valnorix.shop.newclub.vo;

import java.io.Serializable;

/**
 * A club welfare of a product (dt11 of the product detail). Kept in the cached product detail,
 * so it is Serializable.
 */
public class ProdeDetailsClubWelfare implements Serializable {

    /**
     * ClubCashCoupon, MonthLuckyDraw or HalfYearLuckyDraw.
     */
    private String WelfareTypeCode;
    private String WelfareInfo;
    /**
     * Local: icon chosen for the code, reused by the welfare dialog.
     */
    private int welfareDrawable;

    public String getWelfareTypeCode() {
        return WelfareTypeCode;
    }

    public void setWelfareTypeCode(String welfareTypeCode) {
        WelfareTypeCode = welfareTypeCode;
    }

    public String getWelfareInfo() {
        return WelfareInfo;
    }

    public void setWelfareInfo(String welfareInfo) {
        WelfareInfo = welfareInfo;
    }

    public int getWelfareDrawable() {
        return welfareDrawable;
    }

    public void setWelfareDrawable(int welfareDrawable) {
        this.welfareDrawable = welfareDrawable;
    }
}
