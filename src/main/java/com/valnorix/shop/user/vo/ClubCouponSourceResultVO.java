/*
 * Carries where club red packets came from, as three parallel lists named after the response
 * tables. TableResultVO holds the monthly totals, Table1ResultVO the orders, and Table2ResultVO
 * the product lines. The product lines arrive as one flat list and belong in each order's
 * OrderProductCouponList by matching OrderCode. This class only stores the lists and does no
 * grouping.
 */
package com.valnorix.shop.user.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部红包来源的返回：Table 为当月汇总，Table1 为订单，Table2 为订单中返红包的商品（按 OrderCode 归入订单）
 */
public class ClubCouponSourceResultVO {

    /**
     * The three lists have no initializer, so each stays null until set. Check for null before
     * iterating.
     */
    private List<TableResultVO> Table;
    private List<Table1ResultVO> Table1;
    private List<Table2ResultVO> Table2;

    public List<TableResultVO> getTable() {
        return Table;
    }

    public void setTable(List<TableResultVO> table) {
        Table = table;
    }

    public List<Table1ResultVO> getTable1() {
        return Table1;
    }

    public void setTable1(List<Table1ResultVO> table1) {
        Table1 = table1;
    }

    public List<Table2ResultVO> getTable2() {
        return Table2;
    }

    public void setTable2(List<Table2ResultVO> table2) {
        Table2 = table2;
    }

    /**
     * 当月汇总
     */
    public static class TableResultVO {

        private String BrandClubName;
        /**
         * The month is stored as a bare int, with no year stored alongside it.
         */
        private int SelectMonth; // 月份
        private double OrderAmount; // 俱乐部商品消费总金额
        private int SumCashCouponQty; // 返红包数量
        private double SumCashCouponAmount; // 返红包金额

        public String getBrandClubName() {
            return BrandClubName;
        }

        public void setBrandClubName(String brandClubName) {
            BrandClubName = brandClubName;
        }

        public int getSelectMonth() {
            return SelectMonth;
        }

        public void setSelectMonth(int selectMonth) {
            SelectMonth = selectMonth;
        }

        public double getOrderAmount() {
            return OrderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            OrderAmount = orderAmount;
        }

        public int getSumCashCouponQty() {
            return SumCashCouponQty;
        }

        public void setSumCashCouponQty(int sumCashCouponQty) {
            SumCashCouponQty = sumCashCouponQty;
        }

        public double getSumCashCouponAmount() {
            return SumCashCouponAmount;
        }

        public void setSumCashCouponAmount(double sumCashCouponAmount) {
            SumCashCouponAmount = sumCashCouponAmount;
        }
    }

    /**
     * 返红包的订单
     */
    public static class Table1ResultVO {

        private String OrderCode;
        private String CreatedDate; // 下单时间
        /**
         * Starts as an empty ArrayList, so matching Table2 rows can be added without creating the
         * list first. Calling the setter with null would undo that.
         */
        private List<Table2ResultVO> OrderProductCouponList = new ArrayList<>(); // 本订单的商品，本地归集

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

        public List<Table2ResultVO> getOrderProductCouponList() {
            return OrderProductCouponList;
        }

        public void setOrderProductCouponList(List<Table2ResultVO> orderProductCouponList) {
            OrderProductCouponList = orderProductCouponList;
        }
    }

    /**
     * 订单中返红包的商品
     */
    public static class Table2ResultVO {

        /**
         * The join key that links this line to the Table1 order with the same OrderCode.
         */
        private String OrderCode;
        private String VariantName;
        /**
         * ItemQty is a double while CouponQty is an int, so showing ItemQty directly prints a
         * trailing ".0" (for example, 2.0) unless it is formatted.
         */
        private double ItemQty; // 商品数量
        private double AmountPaid; // 实付金额
        private int CouponQty; // 返红包数量
        /**
         * Face value of a single packet, kept next to CouponQty rather than stored as a line
         * total.
         */
        private double FaceValue; // 红包面额

        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String orderCode) {
            OrderCode = orderCode;
        }

        public String getVariantName() {
            return VariantName;
        }

        public void setVariantName(String variantName) {
            VariantName = variantName;
        }

        public double getItemQty() {
            return ItemQty;
        }

        public void setItemQty(double itemQty) {
            ItemQty = itemQty;
        }

        public double getAmountPaid() {
            return AmountPaid;
        }

        public void setAmountPaid(double amountPaid) {
            AmountPaid = amountPaid;
        }

        public int getCouponQty() {
            return CouponQty;
        }

        public void setCouponQty(int couponQty) {
            CouponQty = couponQty;
        }

        public double getFaceValue() {
            return FaceValue;
        }

        public void setFaceValue(double faceValue) {
            FaceValue = faceValue;
        }
    }
}
