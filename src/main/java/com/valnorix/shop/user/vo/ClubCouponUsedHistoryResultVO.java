/*
 * Wraps club red-packet usage history as one list, Table. Each row names the order where packets
 * were spent, when they were spent, how many, and their face value.
 */
package com.valnorix.shop.user.vo;

import java.util.List;

/**
 * 俱乐部红包使用记录的返回
 */
public class ClubCouponUsedHistoryResultVO {

    /**
     * No initializer, so Table is null until set. Check for null before iterating.
     */
    private List<ClubCouponHistoryVO> Table;

    public List<ClubCouponHistoryVO> getTable() {
        return Table;
    }

    public void setTable(List<ClubCouponHistoryVO> table) {
        Table = table;
    }

    /**
     * 一次使用：订单、使用时间、数量和面额
     */
    public static class ClubCouponHistoryVO {

        private String OrderCode;
        /**
         * Kept as the raw string. No date parsing happens here.
         */
        private String UsedDate; // 使用时间
        private int Qty; // 使用数量
        private double FaceValue; // 面额

        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String orderCode) {
            OrderCode = orderCode;
        }

        public String getUsedDate() {
            return UsedDate;
        }

        public void setUsedDate(String usedDate) {
            UsedDate = usedDate;
        }

        public int getQty() {
            return Qty;
        }

        public void setQty(int qty) {
            Qty = qty;
        }

        public double getFaceValue() {
            return FaceValue;
        }

        public void setFaceValue(double faceValue) {
            FaceValue = faceValue;
        }
    }
}
