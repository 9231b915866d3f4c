/*
 * Describes welfare gifts in detail as rows under Table. Each row pairs the gift's own data
 * (names, images, detail content, points, face value, exchange window, stock) with the current
 * user's standing, given as UserGrowthLevel and UserPoints. It also carries BtnStatus and BtnText
 * as ready-made values instead of working them out. No method compares the user's values with the
 * gift's; every accessor only reads or writes a single field.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

public class MyClubWelfareDetailVO implements Serializable {

    /**
     * The getter returns the stored list reference, which is null until set.
     */
    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    /**
     * Static nested, so rows can exist and be serialized without an outer MyClubWelfareDetailVO.
     */
    public static class TableBean implements Serializable {
        private int ExchangeID;
        private int BrandClubID;
        private String BrandClubLogo;
        private String BrandClubName;
        private int GroupID;
        private int GroupGiftID;
        private String GiftName;
        private String GroupType;
        private String GiftType;
        private String GroupName;
        private String PointsName;
        private String GiftImagePath;
        private String GiftDetailsImagePath; // 图文详情展示图
        private String GiftDetailsContent; // 图文详情
        /**
         * GrowthLevel and UserGrowthLevel sit side by side, as do Points and UserPoints, but this
         * class never compares them. An int field that was never set reads 0.
         */
        private int GrowthLevel;
        private int UserGrowthLevel;
        private int Points;
        private int UserPoints;
        /**
         * FaceValue, MinSpending and MinSpendingText are all strings, so MinSpending has no
         * numeric type here and must be parsed before any numeric comparison.
         */
        private String FaceValue;
        private String MinSpending;
        private String MinSpendingText;
        /**
         * The exchange window bounds are raw strings, and nothing checks that the start comes
         * before the end.
         */
        private String ExchangeStartTime;
        private String ExchangeEndTime;
        /**
         * BtnStatus and BtnText are stored independently, and nothing keeps the code and its text
         * consistent.
         */
        private int BtnStatus;
        private String BtnText;
        /**
         * AvailableQty and PerExchangeQty are separate counts, and no bound between them is
         * enforced here.
         */
        private int AvailableQty;
        private String CouponEffectiveDescription;
        private int PerExchangeQty; // 每人可兑换数

        public int getExchangeID() {
            return ExchangeID;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the plain
         * assignment reaches the field. The same pattern recurs in setGiftDetailsImagePath,
         * setGiftDetailsContent, setBrandClubLogo, setCouponEffectiveDescription and
         * setPerExchangeQty.
         */
        public void setExchangeID(int exchangeID) {
            ExchangeID = exchangeID;
        }

        public int getGroupID() {
            return GroupID;
        }

        /**
         * Here the parameter has the field's exact name, so this is needed to write the field
         * rather than the parameter.
         */
        public void setGroupID(int GroupID) {
            this.GroupID = GroupID;
        }

        public int getGroupGiftID() {
            return GroupGiftID;
        }

        public void setGroupGiftID(int GroupGiftID) {
            this.GroupGiftID = GroupGiftID;
        }

        public String getGiftName() {
            return GiftName;
        }

        public void setGiftName(String GiftName) {
            this.GiftName = GiftName;
        }

        public String getGroupType() {
            return GroupType;
        }

        public void setGroupType(String GroupType) {
            this.GroupType = GroupType;
        }

        public String getGiftType() {
            return GiftType;
        }

        public void setGiftType(String GiftType) {
            this.GiftType = GiftType;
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

        public String getGiftDetailsImagePath() {
            return GiftDetailsImagePath;
        }

        public void setGiftDetailsImagePath(String giftDetailsImagePath) {
            GiftDetailsImagePath = giftDetailsImagePath;
        }

        public String getGiftDetailsContent() {
            return GiftDetailsContent;
        }

        public void setGiftDetailsContent(String giftDetailsContent) {
            GiftDetailsContent = giftDetailsContent;
        }

        public int getGrowthLevel() {
            return GrowthLevel;
        }

        public void setGrowthLevel(int GrowthLevel) {
            this.GrowthLevel = GrowthLevel;
        }

        public int getUserGrowthLevel() {
            return UserGrowthLevel;
        }

        public void setUserGrowthLevel(int UserGrowthLevel) {
            this.UserGrowthLevel = UserGrowthLevel;
        }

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

        public int getPoints() {
            return Points;
        }

        public void setPoints(int Points) {
            this.Points = Points;
        }

        public int getUserPoints() {
            return UserPoints;
        }

        public void setUserPoints(int UserPoints) {
            this.UserPoints = UserPoints;
        }

        public String getFaceValue() {
            return FaceValue;
        }

        public void setFaceValue(String FaceValue) {
            this.FaceValue = FaceValue;
        }

        public String getMinSpending() {
            return MinSpending;
        }

        public void setMinSpending(String MinSpending) {
            this.MinSpending = MinSpending;
        }

        public String getMinSpendingText() {
            return MinSpendingText;
        }

        public void setMinSpendingText(String MinSpendingText) {
            this.MinSpendingText = MinSpendingText;
        }

        public String getExchangeStartTime() {
            return ExchangeStartTime;
        }

        public void setExchangeStartTime(String ExchangeStartTime) {
            this.ExchangeStartTime = ExchangeStartTime;
        }

        public String getExchangeEndTime() {
            return ExchangeEndTime;
        }

        public void setExchangeEndTime(String ExchangeEndTime) {
            this.ExchangeEndTime = ExchangeEndTime;
        }

        public int getBtnStatus() {
            return BtnStatus;
        }

        public void setBtnStatus(int BtnStatus) {
            this.BtnStatus = BtnStatus;
        }

        public String getBtnText() {
            return BtnText;
        }

        public void setBtnText(String BtnText) {
            this.BtnText = BtnText;
        }

        public int getAvailableQty() {
            return AvailableQty;
        }

        public void setAvailableQty(int AvailableQty) {
            this.AvailableQty = AvailableQty;
        }

        public String getBrandClubLogo() {
            return BrandClubLogo;
        }

        public void setBrandClubLogo(String brandClubLogo) {
            BrandClubLogo = brandClubLogo;
        }

        /**
         * CouponEffectiveDescription is kept as given, and no dates or limits are parsed out of
         * it.
         */
        public String getCouponEffectiveDescription() {
            return CouponEffectiveDescription;
        }

        public void setCouponEffectiveDescription(String couponEffectiveDescription) {
            CouponEffectiveDescription = couponEffectiveDescription;
        }

        /**
         * Reads 0 when the producer never set it, which cannot be told apart from a real limit of
         * 0.
         */
        public int getPerExchangeQty() {
            return PerExchangeQty;
        }

        public void setPerExchangeQty(int perExchangeQty) {
            PerExchangeQty = perExchangeQty;
        }
    }
}
