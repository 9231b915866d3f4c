/*
 * Serializable result holder whose Table list carries one UnpackCoupon row per entry, each pairing
 * a name with a summed face value and a summed count. The outer class only stores the list
 * reference it is given, and rows are plain mutable beans with no checks.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;
import java.util.List;

public class UnpackCouponResult implements Serializable{
    private List<UnpackCoupon> Table;

    public List<UnpackCoupon> getTable() {
        return Table;
    }

    public void setTable(List<UnpackCoupon> table) {
        Table = table;
    }

    /**
     * Static nested, so rows can be created without an outer UnpackCouponResult instance.
     */
    public static class UnpackCoupon implements Serializable{
        private String BrandClubName;//品牌会名字
        private double SumFaceValue;//拆出来的优惠劵总面额(元）
        private int SumQty;//拆出来的优惠劵总张数

        public String getBrandClubName() {
            return BrandClubName;
        }

        public void setBrandClubName(String brandClubName) {
            BrandClubName = brandClubName;
        }

        public double getSumFaceValue() {
            return SumFaceValue;
        }

        public void setSumFaceValue(double sumFaceValue) {
            SumFaceValue = sumFaceValue;
        }

        public int getSumQty() {
            return SumQty;
        }

        public void setSumQty(int sumQty) {
            SumQty = sumQty;
        }
    }
}
