/*
 * Holds an order header whose remaining parts are filled from other tables. Payment switches go in
 * paySwitch, club products in Table3, their welfares in Table4, products in ListProduct, and gifts
 * that matched no product in ListLarger. Rows in Table4 belong under each ClubProd by
 * BrandClubProductID.
 */
package com.valnorix.shop.user.vo;

import com.valnorix.shop.common.vo.PaySwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情（Table 的第一行），商品、支付开关和俱乐部福利由其他数据表补入
 */
public class OrdersDetailVO {

    private String OrderCode;
    private String CreatedDate; // 下单时间
    private double AmountPaid; // 实付金额
    /**
     * The deadline is kept as a raw string, so any countdown must parse it first.
     */
    private String PayEndTime; // 支付截止时间
    private boolean IsCommented; // 是否已评价
    private PaySwitch paySwitch; // 支付方式开关
    /**
     * Table3 and Table4 have no initializer and stay null until set, unlike the two product lists
     * below, which start empty.
     */
    private List<ClubProd> Table3; // 俱乐部商品
    private List<ClubProdeDetails> Table4; // 俱乐部福利
    private List<OrdersDetailProductVO> ListProduct = new ArrayList<>(); // 商品
    private List<OrdersDetailProductVO> ListLarger = new ArrayList<>(); // 未归入商品的赠品

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public double getAmountPaid() {
        return AmountPaid;
    }

    public void setAmountPaid(double amountPaid) {
        AmountPaid = amountPaid;
    }

    public String getPayEndTime() {
        return PayEndTime;
    }

    public void setPayEndTime(String payEndTime) {
        PayEndTime = payEndTime;
    }

    public boolean isIsCommented() {
        return IsCommented;
    }

    public void setIsCommented(boolean isCommented) {
        IsCommented = isCommented;
    }

    public PaySwitch getPaySwitch() {
        return paySwitch;
    }

    public void setPaySwitch(PaySwitch paySwitch) {
        this.paySwitch = paySwitch;
    }

    public List<ClubProd> getTable3() {
        return Table3;
    }

    public void setTable3(List<ClubProd> table3) {
        Table3 = table3;
    }

    public List<ClubProdeDetails> getTable4() {
        return Table4;
    }

    public void setTable4(List<ClubProdeDetails> table4) {
        Table4 = table4;
    }

    public List<OrdersDetailProductVO> getListProduct() {
        return ListProduct;
    }

    public void setListProduct(List<OrdersDetailProductVO> listProduct) {
        ListProduct = listProduct;
    }

    public List<OrdersDetailProductVO> getListLarger() {
        return ListLarger;
    }

    public void setListLarger(List<OrdersDetailProductVO> listLarger) {
        ListLarger = listLarger;
    }
}
