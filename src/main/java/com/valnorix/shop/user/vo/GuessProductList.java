/*
 * Wraps a list of product variant rows, each a TableBean with an id, a variant identity and name,
 * an image path, a quantity and several prices. The outer object and every row implement
 * Serializable, so the whole list can be passed where serialization is required.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;
import java.util.List;

public class GuessProductList implements Serializable {

    /**
     * Null until setTable is called; getTable returns this same list reference, so changes made
     * through it show in this object.
     */
    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    /**
     * One guessed product row. The element type implements Serializable, as the outer class
     * does.
     */
    public static class TableBean implements Serializable {
        /**
         * The serial form of each row is computed from the class shape, so adding, removing or
         * retyping a field here changes it, and rows serialized before the change will not read
         * back.
         */
        private int id;
        private long ProductVariantID;
        private String VariantName;
        private double RetailUnitPrice;
        private double RetailMemberPrice;
        /**
         * Quantity is a double, so fractional amounts pass through unrounded.
         */
        private double Qty;
        private String ItemImagePath;
        private double NowPrice;
        private double OldPrice;
        /**
         * Stored as a double here, while MyFavoriteVO holds a field of the same name as an int, so
         * moving a value between the two needs an explicit cast.
         */
        private double IsMemberPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getProductVariantID() {
            return ProductVariantID;
        }

        public void setProductVariantID(long ProductVariantID) {
            this.ProductVariantID = ProductVariantID;
        }

        public String getVariantName() {
            return VariantName;
        }

        public void setVariantName(String VariantName) {
            this.VariantName = VariantName;
        }

        public double getRetailUnitPrice() {
            return RetailUnitPrice;
        }

        public void setRetailUnitPrice(double RetailUnitPrice) {
            this.RetailUnitPrice = RetailUnitPrice;
        }

        public double getRetailMemberPrice() {
            return RetailMemberPrice;
        }

        public void setRetailMemberPrice(double RetailMemberPrice) {
            this.RetailMemberPrice = RetailMemberPrice;
        }

        public double getQty() {
            return Qty;
        }

        public void setQty(double Qty) {
            this.Qty = Qty;
        }

        public String getItemImagePath() {
            return ItemImagePath;
        }

        public void setItemImagePath(String ItemImagePath) {
            this.ItemImagePath = ItemImagePath;
        }

        public double getNowPrice() {
            return NowPrice;
        }

        public void setNowPrice(double NowPrice) {
            this.NowPrice = NowPrice;
        }

        public double getOldPrice() {
            return OldPrice;
        }

        public void setOldPrice(double OldPrice) {
            this.OldPrice = OldPrice;
        }

        public double getIsMemberPrice() {
            return IsMemberPrice;
        }

        public void setIsMemberPrice(double IsMemberPrice) {
            this.IsMemberPrice = IsMemberPrice;
        }
    }
}
