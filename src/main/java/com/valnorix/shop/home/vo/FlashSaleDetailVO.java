/*
 * Holds a flash-sale page: the current time, the sale's start and end times, a tips text and a
 * list of sale items, each item a nested serializable bean. All times travel as strings, so
 * comparing the current time against the sale window requires parsing by the caller. The item list
 * is stored by reference, with no copy and no null check.
 */
package com.valnorix.shop.home.vo;

import java.io.Serializable;
import java.util.List;

public class FlashSaleDetailVO implements Serializable{

    private String CurrentTime;
    private String EndTime;
    private String StartTime;
    /**
     * The only field here with a lowercase name; its accessors are still getTipsTv and setTipsTv.
     */
    private String tipsTv;
    private List<FlashSaleListBean> FlashSaleList;

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getCurrentTime() {
        return CurrentTime;
    }

    /**
     * The parameter shadows the field, so the this qualifier is needed to assign the field rather
     * than the parameter.
     */
    public void setCurrentTime(String CurrentTime) {
        this.CurrentTime = CurrentTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getTipsTv() {
        return tipsTv;
    }

    public void setTipsTv(String tipsTv) {
        this.tipsTv = tipsTv;
    }

    public List<FlashSaleListBean> getFlashSaleList() {
        return FlashSaleList;
    }

    public void setFlashSaleList(List<FlashSaleListBean> FlashSaleList) {
        this.FlashSaleList = FlashSaleList;
    }

    /**
     * A static nested class, so an item can be created and serialized without any
     * FlashSaleDetailVO instance.
     */
    public static class FlashSaleListBean implements Serializable{

        /**
         * Ids are longs here but ints in FlashSaleList's rows, so copying one there needs a
         * narrowing cast, which wraps any value above 2147483647.
         */
        private long PromotionID;
        private long ProductVariantID;
        private String PromotionName;
        private String Description;
        private String StartTime;
        private String EndTime;
        private String ItemImagePath;
        /**
         * Prices are doubles, so sums show binary rounding; for example, 0.1 + 0.2 yields
         * 0.30000000000000004.
         */
        private double Price;
        private double OldPrice;
        /**
         * ProgressType is a bare int code and ProgressRate a double; this class gives neither one
         * a range or a meaning.
         */
        private int ProgressType;
        private double ProgressRate;
        /**
         * Nothing here enforces a lower bound on the remaining count.
         */
        private int LeftCount;
        private int BuyStatus;
        /**
         * The tags arrive as one string, and any splitting into separate tags is left to callers.
         */
        private String CustomerIdentityTags;

        public long getPromotionID() {
            return PromotionID;
        }

        public void setPromotionID(long PromotionID) {
            this.PromotionID = PromotionID;
        }

        public long getProductVariantID() {
            return ProductVariantID;
        }

        public void setProductVariantID(long ProductVariantID) {
            this.ProductVariantID = ProductVariantID;
        }

        public String getPromotionName() {
            return PromotionName;
        }

        public void setPromotionName(String PromotionName) {
            this.PromotionName = PromotionName;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getItemImagePath() {
            return ItemImagePath;
        }

        public void setItemImagePath(String ItemImagePath) {
            this.ItemImagePath = ItemImagePath;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public double getOldPrice() {
            return OldPrice;
        }

        public void setOldPrice(double OldPrice) {
            this.OldPrice = OldPrice;
        }

        public int getProgressType() {
            return ProgressType;
        }

        public void setProgressType(int ProgressType) {
            this.ProgressType = ProgressType;
        }

        public double getProgressRate() {
            return ProgressRate;
        }

        public void setProgressRate(double ProgressRate) {
            this.ProgressRate = ProgressRate;
        }

        public int getLeftCount() {
            return LeftCount;
        }

        public void setLeftCount(int LeftCount) {
            this.LeftCount = LeftCount;
        }

        public int getBuyStatus() {
            return BuyStatus;
        }

        public void setBuyStatus(int BuyStatus) {
            this.BuyStatus = BuyStatus;
        }

        public String getCustomerIdentityTags() {
            return CustomerIdentityTags;
        }

        public void setCustomerIdentityTags(String CustomerIdentityTags) {
            this.CustomerIdentityTags = CustomerIdentityTags;
        }
    }
}
