/*
 * A flat flash-sale record with the same field names as a FlashSaleList header row, except that
 * every value, ids and price included, is held as a String. Code that moves data between the two
 * must convert types; for example, String.valueOf turns the double 9.9 into "9.9", and parsing is
 * needed to go back.
 */
package com.valnorix.shop.home.vo;

/**
 * Unlike its neighbouring beans, this class does not implement Serializable, so Java serialization
 * of an instance throws NotSerializableException.
 */
public class FlashSaleVO {

    private String PromotionID;
    private String ProductVariantID;
    private String Price;
    private String CurrentTime;
    private String EffectiveEndDate;
    private String EffectiveStartDate;
    private String PromotModeKey;
    private String GiftModeKey;

    public String getPromotionID() {
        return PromotionID;
    }

    public void setPromotionID(String PromotionID) {
        this.PromotionID = PromotionID;
    }

    public String getProductVariantID() {
        return ProductVariantID;
    }

    public void setProductVariantID(String ProductVariantID) {
        this.ProductVariantID = ProductVariantID;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getCurrentTime() {
        return CurrentTime;
    }

    public void setCurrentTime(String CurrentTime) {
        this.CurrentTime = CurrentTime;
    }

    public String getEffectiveEndDate() {
        return EffectiveEndDate;
    }

    public void setEffectiveEndDate(String EffectiveEndDate) {
        this.EffectiveEndDate = EffectiveEndDate;
    }

    public String getEffectiveStartDate() {
        return EffectiveStartDate;
    }

    public void setEffectiveStartDate(String EffectiveStartDate) {
        this.EffectiveStartDate = EffectiveStartDate;
    }

    public String getPromotModeKey() {
        return PromotModeKey;
    }

    public void setPromotModeKey(String PromotModeKey) {
        this.PromotModeKey = PromotModeKey;
    }

    public String getGiftModeKey() {
        return GiftModeKey;
    }

    public void setGiftModeKey(String GiftModeKey) {
        this.GiftModeKey = GiftModeKey;
    }
}
