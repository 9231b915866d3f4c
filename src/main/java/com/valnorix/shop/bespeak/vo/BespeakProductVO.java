/*
 * A plain bean with no logic: each private field has one getter and one setter, and no method
 * checks or derives a value. Numbers therefore stay 0 and strings null until they are set. Every
 * field is a primitive or a String, so default Java serialization covers the whole object when it
 * is passed between screens.
 */
package com.valnorix.shop.bespeak.vo;

import java.io.Serializable;

/**
 * The product handed to the pre-order (bespeak) cart under the "PerOrderBuyProduct" key, copied
 * from the product row the user tapped. Field names follow ProductVO.
 */
public class BespeakProductVO implements Serializable {

    private long ProductVariantID;
    private long PromotionID;
    private long PromotionItemID;
    private String ItemImagePath;
    private String VariantName;
    private String ProductTypeKey;
    private int isPreDel;
    /**
     * Price the user pays, member discount already applied by the caller.
     */
    private double RealPrice;
    private double OldPrice;
    private String Tips;
    /**
     * Held as an int here, whereas DepartmentUUStockVO holds a store's stock as a double.
     */
    private int UUStockQty;
    private int QTY;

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

    public String getItemImagePath() {
        return ItemImagePath;
    }

    public void setItemImagePath(String itemImagePath) {
        ItemImagePath = itemImagePath;
    }

    public String getVariantName() {
        return VariantName;
    }

    public void setVariantName(String variantName) {
        VariantName = variantName;
    }

    public String getProductTypeKey() {
        return ProductTypeKey;
    }

    public void setProductTypeKey(String productTypeKey) {
        ProductTypeKey = productTypeKey;
    }

    public int getIsPreDel() {
        return isPreDel;
    }

    /**
     * this is needed because the parameter has the same name as the field; the other setters
     * assign directly because their parameters start in lower case.
     */
    public void setIsPreDel(int isPreDel) {
        this.isPreDel = isPreDel;
    }

    /**
     * Returned as stored; no discount or rounding happens in this class.
     */
    public double getRealPrice() {
        return RealPrice;
    }

    public void setRealPrice(double realPrice) {
        RealPrice = realPrice;
    }

    public double getOldPrice() {
        return OldPrice;
    }

    public void setOldPrice(double oldPrice) {
        OldPrice = oldPrice;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public int getUUStockQty() {
        return UUStockQty;
    }

    public void setUUStockQty(int uuStockQty) {
        UUStockQty = uuStockQty;
    }

    public int getQTY() {
        return QTY;
    }

    /**
     * As in setIsPreDel, the parameter hides the field, so the assignment must go through this.
     */
    public void setQTY(int QTY) {
        this.QTY = QTY;
    }
}
