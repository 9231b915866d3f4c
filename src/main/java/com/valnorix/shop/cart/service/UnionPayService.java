package com.valnorix.shop.cart.service;

/**
 * Requests a UnionPay transaction number for an order.
 */
public interface UnionPayService {

    /**
     * Without a listener, the result of getTn is dropped.
     */
    void setGetTnCallBackListener(UnionPayServiceGetTnCallBackListener getTnCallBackListener);

    /**
     * orderAmount is formatted as an integer into the query string.
     */
    void getTn(String orderNumber, int orderAmount);
}
