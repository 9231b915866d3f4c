/*
 * Holds one page of the user's welfare exchanges: paging counters at the top and a DataSet whose
 * Table lists the exchange rows. Each row records the exchanged gift and its club, points and
 * quantities, a product variant, coupon data, the exchange status and code, and receiver details.
 * All members are plain fields behind getters and setters, so nothing is derived, checked or kept
 * consistent across them. The nesting runs two static levels deep, and each level stays null until
 * its setter runs.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

public class MyClubWelfareVO implements Serializable {
    /**
     * Paging counters read 0 until set, so through them an unfilled page looks the same as an
     * empty one.
     */
    private int RecordCount;
    private int PageCount;
    private int PageIndex;
    private int PageSize;
    /**
     * Null until setDataSet runs, so getDataSet().getTable() on an unfilled page throws a
     * NullPointerException.
     */
    private DataSetBean DataSet;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public DataSetBean getDataSet() {
        return DataSet;
    }

    public void setDataSet(DataSetBean DataSet) {
        this.DataSet = DataSet;
    }

    /**
     * Static, so it needs no enclosing MyClubWelfareVO instance to be created or serialized.
     */
    public static class DataSetBean implements Serializable {
        /**
         * Returned by reference, so rows added through the getter land in this bean.
         */
        private List<TableBean> Table;

        public List<TableBean> getTable() {
            return Table;
        }

        public void setTable(List<TableBean> Table) {
            this.Table = Table;
        }

        /**
         * The same static nesting one level deeper. From outside, a row is named
         * MyClubWelfareVO.DataSetBean.TableBean.
         */
        public static class TableBean implements Serializable {
            private int ExchangeID;
            private int GroupGiftID;
            /**
             * BusinessCode, GroupType and GiftType are free text, and no fixed set of values is
             * checked here.
             */
            private String BusinessCode;
            private String GroupType;
            private String GiftType;
            private int BrandClubID;
            private String BrandClubName;
            private int GrowthLevel;
            private String GiftName;
            private String GroupName;
            private String PointsName;
            private String GiftImagePath;
            /**
             * ExchangePoints and ExchangeQty are stored apart and are never multiplied or checked
             * against each other here.
             */
            private int ExchangePoints;
            private int ExchangeQty;
            /**
             * ProductVariantID and ProductQty are plain ints that read 0 when unset, so through
             * the getters an absent variant cannot be told apart from one whose id is 0.
             */
            private int ProductVariantID;
            private int ProductQty;
            private String PromotionCouponCode;
            private String CouponTypeName;
            /**
             * FaceValue and MinSpendingText are text, so any arithmetic on them needs parsing,
             * which this class does not do.
             */
            private String FaceValue;
            private String MinSpendingText;
            private String ExchangeCode;
            /**
             * The status code and its text are set independently, and nothing keeps them in step.
             */
            private int ExchangeStatus;
            private String ExchangeStatusText;
            private String ExchangeDescription;
            private String Remark;
            /**
             * CreatedDate is raw text with no parsing or format check.
             */
            private String CreatedDate;
            private String ReceiverCustomerName;
            private String ReceiverCustomerPhone;
            private String ReceiverAddress;
            /**
             * Declared last, though its accessors come first in the class. The order has no effect
             * on access.
             */
            private String BrandClubLogo;

            public String getBrandClubLogo() {
                return BrandClubLogo;
            }

            /**
             * The parameter differs from the field only in case, so the assignment needs no this.
             * setGiftType and setBrandClubName follow the same pattern.
             */
            public void setBrandClubLogo(String brandClubLogo) {
                BrandClubLogo = brandClubLogo;
            }

            public int getExchangeID() {
                return ExchangeID;
            }

            /**
             * The parameter shadows the field by exact name, so this is what routes the value to
             * the field instead of back to the parameter.
             */
            public void setExchangeID(int ExchangeID) {
                this.ExchangeID = ExchangeID;
            }

            public int getGroupGiftID() {
                return GroupGiftID;
            }

            public void setGroupGiftID(int GroupGiftID) {
                this.GroupGiftID = GroupGiftID;
            }

            public String getBusinessCode() {
                return BusinessCode;
            }

            public void setBusinessCode(String BusinessCode) {
                this.BusinessCode = BusinessCode;
            }

            public String getGroupType() {
                return GroupType;
            }

            public void setGroupType(String GroupType) {
                this.GroupType = GroupType;
            }

            public int getBrandClubID() {
                return BrandClubID;
            }

            public void setBrandClubID(int BrandClubID) {
                this.BrandClubID = BrandClubID;
            }

            public int getGrowthLevel() {
                return GrowthLevel;
            }

            public void setGrowthLevel(int GrowthLevel) {
                this.GrowthLevel = GrowthLevel;
            }

            public String getGiftType() {
                return GiftType;
            }

            public void setGiftType(String giftType) {
                GiftType = giftType;
            }

            public String getGiftName() {
                return GiftName;
            }

            public void setGiftName(String GiftName) {
                this.GiftName = GiftName;
            }

            public String getGroupName() {
                return GroupName;
            }

            public void setGroupName(String GroupName) {
                this.GroupName = GroupName;
            }

            public String getPointsName() {
                return PointsName;
            }

            public void setPointsName(String PointsName) {
                this.PointsName = PointsName;
            }

            public String getGiftImagePath() {
                return GiftImagePath;
            }

            public void setGiftImagePath(String GiftImagePath) {
                this.GiftImagePath = GiftImagePath;
            }

            public int getExchangePoints() {
                return ExchangePoints;
            }

            public void setExchangePoints(int ExchangePoints) {
                this.ExchangePoints = ExchangePoints;
            }

            public int getExchangeQty() {
                return ExchangeQty;
            }

            public void setExchangeQty(int ExchangeQty) {
                this.ExchangeQty = ExchangeQty;
            }

            public String getBrandClubName() {
                return BrandClubName;
            }

            public void setBrandClubName(String brandClubName) {
                BrandClubName = brandClubName;
            }

            public int getProductVariantID() {
                return ProductVariantID;
            }

            public void setProductVariantID(int ProductVariantID) {
                this.ProductVariantID = ProductVariantID;
            }

            public int getProductQty() {
                return ProductQty;
            }

            public void setProductQty(int ProductQty) {
                this.ProductQty = ProductQty;
            }

            public String getPromotionCouponCode() {
                return PromotionCouponCode;
            }

            public void setPromotionCouponCode(String PromotionCouponCode) {
                this.PromotionCouponCode = PromotionCouponCode;
            }

            public String getCouponTypeName() {
                return CouponTypeName;
            }

            public void setCouponTypeName(String CouponTypeName) {
                this.CouponTypeName = CouponTypeName;
            }

            public String getFaceValue() {
                return FaceValue;
            }

            public void setFaceValue(String FaceValue) {
                this.FaceValue = FaceValue;
            }

            public String getMinSpendingText() {
                return MinSpendingText;
            }

            public void setMinSpendingText(String MinSpendingText) {
                this.MinSpendingText = MinSpendingText;
            }

            public String getExchangeCode() {
                return ExchangeCode;
            }

            public void setExchangeCode(String ExchangeCode) {
                this.ExchangeCode = ExchangeCode;
            }

            public int getExchangeStatus() {
                return ExchangeStatus;
            }

            public void setExchangeStatus(int ExchangeStatus) {
                this.ExchangeStatus = ExchangeStatus;
            }

            public String getExchangeStatusText() {
                return ExchangeStatusText;
            }

            public void setExchangeStatusText(String ExchangeStatusText) {
                this.ExchangeStatusText = ExchangeStatusText;
            }

            public String getExchangeDescription() {
                return ExchangeDescription;
            }

            public void setExchangeDescription(String ExchangeDescription) {
                this.ExchangeDescription = ExchangeDescription;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getCreatedDate() {
                return CreatedDate;
            }

            public void setCreatedDate(String CreatedDate) {
                this.CreatedDate = CreatedDate;
            }

            public String getReceiverCustomerName() {
                return ReceiverCustomerName;
            }

            public void setReceiverCustomerName(String ReceiverCustomerName) {
                this.ReceiverCustomerName = ReceiverCustomerName;
            }

            public String getReceiverCustomerPhone() {
                return ReceiverCustomerPhone;
            }

            public void setReceiverCustomerPhone(String ReceiverCustomerPhone) {
                this.ReceiverCustomerPhone = ReceiverCustomerPhone;
            }

            public String getReceiverAddress() {
                return ReceiverAddress;
            }

            public void setReceiverAddress(String ReceiverAddress) {
                this.ReceiverAddress = ReceiverAddress;
            }
        }
    }
}
