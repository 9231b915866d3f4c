/*
 * One review the user writes for a single order item: the IDs that locate the item, a star rating
 * and the text.
 */
package com.valnorix.shop.user.vo;

/**
 * 用户对订单中一个商品的评价（本地填写，逐个提交）
 */
public class CommentUserVo {

    private String OrderCode;
    private long OrderItemID;
    private long ProductVariantID;
    /**
     * A float, matching what an Android RatingBar reports, so half stars such as 3.5 fit.
     */
    private float RatingBar; // 星级
    /**
     * Null until set. No length or emptiness check happens here.
     */
    private String CommentText; // 评价内容

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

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

    public float getRatingBar() {
        return RatingBar;
    }

    public void setRatingBar(float ratingBar) {
        RatingBar = ratingBar;
    }

    public String getCommentText() {
        return CommentText;
    }

    public void setCommentText(String commentText) {
        CommentText = commentText;
    }
}
