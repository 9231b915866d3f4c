/*
 * Carries a coupon-center result as two lists: Table holds one TableBean per coupon entry and
 * Table1 holds Table1Bean share details (title, text, link and icon). The outer class and both
 * nested beans are plain holders filled through setters. Nothing here links an entry in one list
 * to the other or derives any value. All three classes implement Serializable, so an instance can
 * go through Java serialization as long as the list implementations placed in it are serializable
 * too.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested beans, so the JVM computes one from each
 * class's shape, and adding or renaming a field makes previously serialized data unreadable.
 */
public class CouponCenterVO implements Serializable {

    /**
     * Setters store the given list reference without copying, so later changes to that list show
     * through the getters; either list stays null until set.
     */
    private List<Table1Bean> Table1;
    private List<TableBean>  Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> value) {
        this.Table = value;
    }

    public List<Table1Bean> getTable1() {
        return Table1;
    }

    public void setTable1(List<Table1Bean> value) {
        this.Table1 = value;
    }

    /**
     * Every share field is text with no initializer, so each reads null until its setter is
     * called.
     */
    public static class Table1Bean implements Serializable {

        private String ShareTitle;
        private String ShareInfo;
        private String ShareUrl;
        private String ShareIcon;

        public String getShareTitle() {
            return ShareTitle;
        }

        public void setShareTitle(String value) {
            this.ShareTitle = value;
        }

        public String getShareInfo() {
            return ShareInfo;
        }

        public void setShareInfo(String value) {
            this.ShareInfo = value;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String value) {
            this.ShareUrl = value;
        }

        public String getShareIcon() {
            return ShareIcon;
        }

        public void setShareIcon(String value) {
            this.ShareIcon = value;
        }
    }

    /**
     * Numeric fields start at 0 and text fields at null; JumpType has no default here, unlike
     * CouponVO, where it starts as "0".
     */
    public static class TableBean implements Serializable {

        private int    PromotionCouponCenterID;
        private String PromotionCouponImage;
        private String CouponTypeName;
        private int    FaceValue;
        private String UsingTips;
        private int    PerGetNumber;
        /**
         * ShowGetProgress is a String while GetState is an int, so one flag is checked by
         * comparing text and the other by comparing numbers.
         */
        private String ShowGetProgress;
        private int    ResidueValue;
        private int    GetState;
        /**
         * StartDateTime and CurrentTime are both kept as text, so any comparison between them
         * needs parsing outside this class.
         */
        private String StartDateTime;
        private String CurrentTime;
        private String PromotionCouponCenterCode;
        private String JumpType;
        private String JumpProductVariant;
        private String PromotionCouponCode;

        public int getPromotionCouponCenterID() {
            return PromotionCouponCenterID;
        }

        public void setPromotionCouponCenterID(int value) {
            this.PromotionCouponCenterID = value;
        }

        public String getPromotionCouponImage() {
            return PromotionCouponImage;
        }

        public void setPromotionCouponImage(String value) {
            this.PromotionCouponImage = value;
        }

        public String getCouponTypeName() {
            return CouponTypeName;
        }

        public void setCouponTypeName(String value) {
            this.CouponTypeName = value;
        }

        public int getFaceValue() {
            return FaceValue;
        }

        public void setFaceValue(int value) {
            this.FaceValue = value;
        }

        public String getUsingTips() {
            return UsingTips;
        }

        public void setUsingTips(String value) {
            this.UsingTips = value;
        }

        public int getPerGetNumber() {
            return PerGetNumber;
        }

        public void setPerGetNumber(int value) {
            this.PerGetNumber = value;
        }

        public String getShowGetProgress() {
            return ShowGetProgress;
        }

        public void setShowGetProgress(String value) {
            this.ShowGetProgress = value;
        }

        public int getResidueValue() {
            return ResidueValue;
        }

        public void setResidueValue(int value) {
            this.ResidueValue = value;
        }

        public int getGetState() {
            return GetState;
        }

        public void setGetState(int value) {
            this.GetState = value;
        }

        public String getStartDateTime() {
            return StartDateTime;
        }

        public void setStartDateTime(String value) {
            this.StartDateTime = value;
        }

        public String getCurrentTime() {
            return CurrentTime;
        }

        public void setCurrentTime(String value) {
            this.CurrentTime = value;
        }

        public String getPromotionCouponCenterCode() {
            return PromotionCouponCenterCode;
        }

        public void setPromotionCouponCenterCode(String value) {
            this.PromotionCouponCenterCode = value;
        }

        public String getJumpType() {
            return JumpType;
        }

        public void setJumpType(String value) {
            this.JumpType = value;
        }

        public String getJumpProductVariant() {
            return JumpProductVariant;
        }

        public void setJumpProductVariant(String value) {
            this.JumpProductVariant = value;
        }

        public String getPromotionCouponCode() {
            return PromotionCouponCode;
        }

        public void setPromotionCouponCode(String value) {
            this.PromotionCouponCode = value;
        }
    }
}
