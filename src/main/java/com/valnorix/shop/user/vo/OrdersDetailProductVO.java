/*
 * One product line in an order detail. A gift arrives as its own line with PromotionGiftItemID
 * above 0 and belongs in the ListGift of the product from the same promotion item. This class only
 * stores those keys and the gift list.
 */
package com.valnorix.shop.user.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情中的商品；PromotionGiftItemID 大于 0 的是赠品，归入同一促销项的商品
 */
public class OrdersDetailProductVO {

    private long OrderItemID;
    private long ProductVariantID;
    private String VariantName;
    private String ItemImagePath;
    /**
     * For example, a line with PromotionGiftItemID 0 is a regular product, while a line with 15 is
     * a gift.
     */
    private long PromotionID;
    private long PromotionItemID;
    private long PromotionGiftItemID;
    private boolean IsCommented; // 是否已评价
    /**
     * Starts as an empty ArrayList, so gifts can be added without creating the list first.
     */
    private List<OrdersDetailProductVO> ListGift = new ArrayList<>(); // 本商品的赠品，本地归集

    public long getOrderItemID() {
        return OrderItemID;
    }

    public void setOrderItemID(long orderItemID) {
        OrderItemID = orderItemID;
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

    public String getItemImagePath() {
        return ItemImagePath;
    }

    public void setItemImagePath(String itemImagePath) {
        ItemImagePath = itemImagePath;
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

    public long getPromotionGiftItemID() {
        return PromotionGiftItemID;
    }

    public void setPromotionGiftItemID(long promotionGiftItemID) {
        PromotionGiftItemID = promotionGiftItemID;
    }

    /**
     * The getter name repeats "Is" because the field itself is named IsCommented.
     */
    public boolean isIsCommented() {
        return IsCommented;
    }

    public void setIsCommented(boolean isCommented) {
        IsCommented = isCommented;
    }

    public List<OrdersDetailProductVO> getListGift() {
        return ListGift;
    }

    public void setListGift(List<OrdersDetailProductVO> listGift) {
        ListGift = listGift;
    }
}
