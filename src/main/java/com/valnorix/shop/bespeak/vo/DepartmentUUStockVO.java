/*
 * One row of the per-store stock table ("Table1") that BespeakService decodes, keyed by store id
 * and variant id. It has only accessors.
 */
package com.valnorix.shop.bespeak.vo;

/**
 * Stock of one product variant in one store.
 */
public class DepartmentUUStockVO {

    private long DepartmentID;
    private long ProductVariantID;
    /**
     * A double, so fractional stock from the reply is kept.
     */
    private double UUStockQty;

    public long getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(long departmentID) {
        DepartmentID = departmentID;
    }

    public long getProductVariantID() {
        return ProductVariantID;
    }

    public void setProductVariantID(long productVariantID) {
        ProductVariantID = productVariantID;
    }

    public double getUUStockQty() {
        return UUStockQty;
    }

    public void setUUStockQty(double uuStockQty) {
        UUStockQty = uuStockQty;
    }
}
