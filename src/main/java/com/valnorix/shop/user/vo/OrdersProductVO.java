/*
 * A product line from the order list response. Lines arrive as one flat list and are attached to
 * their order by equal OrderCode, supplying the variant ID, name, promotion ID and image path for
 * display.
 */
package com.valnorix.shop.user.vo;

/**
 * 订单列表中的商品，按 OrderCode 归入订单
 */
public class OrdersProductVO {

    private String OrderCode;
    private long ProductVariantID;
    private String VariantName;
    private long PromotionID;
    private String ItemImagePath;

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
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

    public long getPromotionID() {
        return PromotionID;
    }

    public void setPromotionID(long promotionID) {
        PromotionID = promotionID;
    }

    public String getItemImagePath() {
        return ItemImagePath;
    }

    public void setItemImagePath(String itemImagePath) {
        ItemImagePath = itemImagePath;
    }
}
