/*
 * Wraps a club shop's product list. Each row is one product variant with its name, image path,
 * unit price and tags, stored and returned unchanged.
 */
package com.valnorix.shop.newclub.vo;

import java.util.List;

/**
 * Products of a club's shop (/BrandClub/BrandClubProducts_Select.ashx).
 */
public class ClubShopBean {

    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> table) {
        Table = table;
    }

    public static class TableBean {

        /**
         * A long, unlike the int ids elsewhere in this package, so it must not be narrowed to int
         * when passed on.
         */
        private long ProductVariantID;
        private String VariantName;
        private String ItemImagePath;
        /**
         * A double, so a value such as 0.1 has no exact binary form; a price shown from it needs
         * formatting to two decimals.
         */
        private double UnitPrice;
        /**
         * Comma-separated labels.
         */
        private String Tags;

        public long getProductVariantID() {
            return ProductVariantID;
        }

        public void setProductVariantID(long productVariantID) {
            ProductVariantID = productVariantID;
        }

        public String getVariantName() {
            return VariantName;
        }

        public void setVariantName(String variantName) {
            VariantName = variantName;
        }

        public String getItemImagePath() {
            return ItemImagePath;
        }

        public void setItemImagePath(String itemImagePath) {
            ItemImagePath = itemImagePath;
        }

        public double getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            UnitPrice = unitPrice;
        }

        public String getTags() {
            return Tags;
        }

        public void setTags(String tags) {
            Tags = tags;
        }
    }
}
