/*
 * Wraps a list of club-introduction rows in a Table field, each TableBean holding a club's
 * identity, logo, intro text and four counters. Values pass through unchanged, and the outer
 * object only holds the list.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

public class ClubIntroduceBean implements Serializable {


    /**
     * Null until setTable is called; the getter returns the same list object that was passed in,
     * not a copy.
     */
    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    /**
     * Serializable, like the outer class, so a filled Table can be serialized.
     */
    public static class TableBean implements Serializable {

        /**
         * Defaults to 0 when never set, so an unfilled row reads as club 0.
         */
        private int BrandClubID;
        private String BrandClubName;
        private String BrandClubShortName;
        private String BrandClubLogo;
        /**
         * Stored exactly as given; no trimming, length limit or escaping is applied here.
         */
        private String BrandClubIntroContent;
        /**
         * The four counters are independent ints with no checks, so negative values are accepted,
         * and nothing ties ArticleNumber or LikesNumber to any list.
         */
        private int JoinNumber;
        private int ArticleNumber;
        private int LikesNumber;
        private int ProductsNumber;

        public int getBrandClubID() {
            return BrandClubID;
        }

        public void setBrandClubID(int BrandClubID) {
            this.BrandClubID = BrandClubID;
        }

        public String getBrandClubName() {
            return BrandClubName;
        }

        public void setBrandClubName(String BrandClubName) {
            this.BrandClubName = BrandClubName;
        }

        public String getBrandClubShortName() {
            return BrandClubShortName;
        }

        public void setBrandClubShortName(String BrandClubShortName) {
            this.BrandClubShortName = BrandClubShortName;
        }

        public String getBrandClubLogo() {
            return BrandClubLogo;
        }

        public void setBrandClubLogo(String BrandClubLogo) {
            this.BrandClubLogo = BrandClubLogo;
        }

        public String getBrandClubIntroContent() {
            return BrandClubIntroContent;
        }

        public void setBrandClubIntroContent(String BrandClubIntroContent) {
            this.BrandClubIntroContent = BrandClubIntroContent;
        }

        public int getJoinNumber() {
            return JoinNumber;
        }

        public void setJoinNumber(int JoinNumber) {
            this.JoinNumber = JoinNumber;
        }

        public int getArticleNumber() {
            return ArticleNumber;
        }

        public void setArticleNumber(int ArticleNumber) {
            this.ArticleNumber = ArticleNumber;
        }

        public int getLikesNumber() {
            return LikesNumber;
        }

        public void setLikesNumber(int LikesNumber) {
            this.LikesNumber = LikesNumber;
        }

        public int getProductsNumber() {
            return ProductsNumber;
        }

        public void setProductsNumber(int ProductsNumber) {
            this.ProductsNumber = ProductsNumber;
        }
    }
}
