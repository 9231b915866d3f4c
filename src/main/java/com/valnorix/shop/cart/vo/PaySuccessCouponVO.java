/*
 * Wraps the list of coupons shown after a successful payment under a single Table property. Each
 * row gives a coupon type name, a face value and a minimum spend as doubles.
 */
package com.valnorix.shop.cart.vo;

import java.io.Serializable;
import java.util.List;

public class PaySuccessCouponVO implements Serializable {

    private List<TableBean> Table;
    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    /**
     * Static nested class, so rows can be created and filled without an enclosing
     * PaySuccessCouponVO instance.
     */
    public static class TableBean {
        /**
         * CouponTypeName : 购物卡
         * FaceValue : 88
         * MinSpending : 3000
         */

        private String CouponTypeName;
        private double FaceValue;
        private double MinSpending;

        public String getCouponTypeName() {
            return CouponTypeName;
        }

        public void setCouponTypeName(String CouponTypeName) {
            this.CouponTypeName = CouponTypeName;
        }

        public double getFaceValue() {
            return FaceValue;
        }

        public void setFaceValue(double FaceValue) {
            this.FaceValue = FaceValue;
        }

        public double getMinSpending() {
            return MinSpending;
        }

        public void setMinSpending(double MinSpending) {
            this.MinSpending = MinSpending;
        }
    }
}
