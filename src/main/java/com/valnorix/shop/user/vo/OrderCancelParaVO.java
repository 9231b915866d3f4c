/*
 * Carries the four values of an order-cancellation request: order code, version, reason and
 * source, all Strings set through plain setters. Nothing is validated, and any value left unset
 * stays null.
 */
package com.valnorix.shop.user.vo;

/**
 * 订单作废 参数
 */
public class OrderCancelParaVO {
    private String OrderCode;
    /**
     * Version is a String here, unlike the int Version in OrderBean.
     */
    private String Version;
    private String CancelReason;//订单取消原因
    private String CancelBy;//取消来源

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getCancelReason() {
        return CancelReason;
    }

    public void setCancelReason(String cancelReason) {
        CancelReason = cancelReason;
    }

    public String getCancelBy() {
        return CancelBy;
    }

    public void setCancelBy(String cancelBy) {
        CancelBy = cancelBy;
    }
}
