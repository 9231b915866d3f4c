/*
 * Pairs one face value with the coupon codes that share it. The codes are held in a single String,
 * not a list, so any splitting into separate codes is left to callers.
 */
package com.valnorix.shop.cart.vo;

public class RedPacketGroupVO {
    /**
     * FaceValue : 0.1
     * PromotionCouponCodeList : a | ad
     */

    private double FaceValue;
    private String PromotionCouponCodeList;

    public double getFaceValue() {
        return FaceValue;
    }

    public void setFaceValue(double FaceValue) {
        this.FaceValue = FaceValue;
    }

    public String getPromotionCouponCodeList() {
        return PromotionCouponCodeList;
    }

    public void setPromotionCouponCodeList(String PromotionCouponCodeList) {
        this.PromotionCouponCodeList = PromotionCouponCodeList;
    }
}
