/*
 * Query object for the review list: optional order, item and variant filters plus paging.
 */
package com.valnorix.shop.user.vo;

/**
 * 评价列表查询条件；ID 为 0 时不作为条件
 */
public class CommentSearchParameter {

    private String OrderCode;
    private long OrderItemID;
    private long ProductVariantID;
    /**
     * PageIndex starts at 1, so the first request asks for page 1 without a setter call. PageSize
     * has no default and is 0 until set.
     */
    private int PageIndex = 1;
    private int PageSize;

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

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
