/*
 * Carries a club level-gift result as two separate lists. Table holds level and points-rule rows;
 * Table1 holds product rows with an image, current and old price, tips, a promotion id, a variant
 * name and a variant id. Nothing in the class links a row of one list to a row of the other. Both
 * lists stay null until their setters are called.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子-等级礼包
 */
public class CapExchangeProductVO implements Serializable {
    /**
     * Table and Table1 differ only by a suffix in their names but hold different row types:
     * getTable returns TableBean rows and getTable1 returns Table1Bean rows.
     */
    private List<TableBean> Table;
    private List<Table1Bean> Table1;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> table) {
        Table = table;
    }

    public List<Table1Bean> getTable1() {
        return Table1;
    }

    public void setTable1(List<Table1Bean> table1) {
        Table1 = table1;
    }

    public static class TableBean implements Serializable {
        /**
         * PointsName : 积分名称
         * RuleDescription : 规则描述
         * GroupImagePath : 等级图标路径
         * GroupName : 等级名称
         */

        private String PointsName;
        /**
         * AmountPerPoint is a whole number that defaults to 0 when unset, so any division by it
         * must guard against 0.
         */
        private int AmountPerPoint;
        private String RuleDescription;
        private String GroupImagePath;
        private String GroupName;
        private int GroupID;

        public int getGroupID() {
            return GroupID;
        }

        public void setGroupID(int GroupID) {
            this.GroupID = GroupID;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }

        public String getGroupImagePath() {
            return GroupImagePath;
        }

        public void setGroupImagePath(String GroupImagePath) {
            this.GroupImagePath = GroupImagePath;
        }

        public String getPointsName() {
            return PointsName;
        }

        public void setPointsName(String PointsName) {
            this.PointsName = PointsName;
        }

        public int getAmountPerPoint() {
            return AmountPerPoint;
        }

        public void setAmountPerPoint(int AmountPerPoint) {
            this.AmountPerPoint = AmountPerPoint;
        }

        public String getRuleDescription() {
            return RuleDescription;
        }

        public void setRuleDescription(String RuleDescription) {
            this.RuleDescription = RuleDescription;
        }
    }

    public static class Table1Bean implements Serializable {

        private String ItemImagePath;
        /**
         * Prices are doubles, so sums of them carry binary rounding: 0.1 + 0.2 gives
         * 0.30000000000000004. Format them to two places before showing them. OldPrice is 0.0 when
         * never set.
         */
        private double NowPrice;
        private double OldPrice;
        private String Tips;
        /**
         * PromotionID is a String while ProductVariantID is an int, so the two ids cannot be used
         * in place of each other.
         */
        private String PromotionID;
        private String VariantName;
        private int ProductVariantID;

        public int getProductVariantID() {
            return ProductVariantID;
        }

        public void setProductVariantID(int ProductVariantID) {
            this.ProductVariantID = ProductVariantID;
        }

        public String getVariantName() {
            return VariantName;
        }

        public void setVariantName(String VariantName) {
            this.VariantName = VariantName;
        }

        public String getPromotionID() {
            return PromotionID;
        }

        public void setPromotionID(String PromotionID) {
            this.PromotionID = PromotionID;
        }

        public String getTips() {
            return Tips;
        }

        public void setTips(String Tips) {
            this.Tips = Tips;
        }

        public String getItemImagePath() {
            return ItemImagePath;
        }

        public void setItemImagePath(String ItemImagePath) {
            this.ItemImagePath = ItemImagePath;
        }

        public double getOldPrice() {
            return OldPrice;
        }

        public void setOldPrice(double OldPrice) {
            this.OldPrice = OldPrice;
        }

        public double getNowPrice() {
            return NowPrice;
        }

        public void setNowPrice(double NowPrice) {
            this.NowPrice = NowPrice;
        }
    }
}
