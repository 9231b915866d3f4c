/*
 * Holds one order of an order list, made of its code and the products gathered under it.
 */
package com.valnorix.shop.user.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表中的订单
 */
public class OrdersVO {

    private String OrderCode;
    /**
     * The list starts empty, so the getter returns null only after setListProduct(null); it hands
     * out this list itself, so products added through it land in this order.
     */
    private List<OrdersProductVO> ListProduct = new ArrayList<>(); // 订单商品，本地归集

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public List<OrdersProductVO> getListProduct() {
        return ListProduct;
    }

    public void setListProduct(List<OrdersProductVO> listProduct) {
        ListProduct = listProduct;
    }
}
