/*
 * Describes exchange records as a list of rows under Table. Each row joins what was exchanged
 * (gift, points, quantity, coupon data) with the club it belongs to, the exchange status and code,
 * and the receiver and dates. Every field is read and written through its own getter and setter,
 * with no checks or derived values, so callers see exactly what the producer filled in. Int fields
 * read 0 and text fields null when never set, and through the getters these cannot be told apart
 * from a real 0 or null.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

public class ClubWelfareExchangeVO implements Serializable {
    /**
     * Returned as the same list reference, not a copy, and null until setTable runs.
     */
    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    /**
     * Static nested, so rows can be created and serialized on their own, without an enclosing
     * ClubWelfareExchangeVO.
     */
    public static class TableBean implements Serializable {
        private int ExchangeID;
        private int GroupGiftID;
        /**
         * BusinessCode, GroupType and GiftType are kept as free text, and nothing here limits them
         * to a fixed set of values.
         */
        private String BusinessCode;
        private String GroupType;
        private int BrandClubID;
        private String BrandClubLogo;
        private String BrandClubName;
        private int GrowthLevel;
        private String GiftType;
        private String GiftName;
        private String PointsName;
        private String GiftImagePath;
        /**
         * ExchangePoints and ExchangeQty are stored apart and are never combined or checked
         * against each other in this class.
         */
        private int ExchangePoints;
        private int ExchangeQty;
        private String PromotionCouponCode;
        private String CouponTypeName;
        /**
         * FaceValue and MinSpendingText are held as text, so any arithmetic on them needs parsing
         * first, which this class does not do.
         */
        private String FaceValue;
        private String MinSpendingText;
        private String ExchangeCode;
        /**
         * ExchangeStatus holds a numeric code and ExchangeStatusText holds text. The two are set
         * independently, and nothing keeps them in step.
         */
        private int ExchangeStatus;
        private String ExchangeStatusText;
        private String ExchangeDescription;
        private String Remark;
        /**
         * CreatedDate, and FinishedDate further down, are raw strings with no parsing or format
         * check.
         */
        private String CreatedDate;
        /**
         * Receiver name, phone and address pass through unchanged as plain strings, and none of
         * them is required to be set.
         */
        private String ReceiverCustomerName;
        private String ReceiverCustomerPhone;
        private String ReceiverAddress;
        private String FinishedDate;

        public int getExchangeID() {
            return ExchangeID;
        }

        /**
         * The parameter has exactly the field's name and shadows it, so this is required. Without
         * it the value would be assigned to the parameter itself and the field would keep its old
         * value.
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

        public String getBrandClubLogo() {
            return BrandClubLogo;
        }

        public void setBrandClubLogo(String BrandClubLogo) {
            this.BrandClubLogo = BrandClubLogo;
        }

        public String getBrandClubName() {
            return BrandClubName;
        }

        public void setBrandClubName(String BrandClubName) {
            this.BrandClubName = BrandClubName;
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

        public void setGiftType(String GiftType) {
            this.GiftType = GiftType;
        }

        public String getGiftName() {
            return GiftName;
        }

        public void setGiftName(String GiftName) {
            this.GiftName = GiftName;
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

        /**
         * Reads GiftPoints, whose declaration sits further down. It returns 0 until setGiftPoints
         * runs.
         */
        public int getGiftPoints() {
            return GiftPoints;
        }

        public void setGiftPoints(int GiftPoints) {
            this.GiftPoints = GiftPoints;
        }

        /**
         * Declared below its accessors, which Java allows because declaration order does not
         * affect member access. It has no link to ExchangePoints within this class.
         */
        private int GiftPoints;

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

        public String getFinishedDate() {
            return FinishedDate;
        }

        public void setFinishedDate(String FinishedDate) {
            this.FinishedDate = FinishedDate;
        }

        /**
         * The PointsName accessors come last even though the field is declared near the top, and
         * this placement changes nothing at runtime.
         */
        public String getPointsName() {
            return PointsName;
        }

        public void setPointsName(String PointsName) {
            this.PointsName = PointsName;
        }
    }
}
