/*
 * Holds two row lists from one reply: Table with the club's name, logo and membership flag, and
 * Table1 with its welfare entries. It only stores and returns what is set, and either list stays
 * null until its setter runs.
 */
package com.valnorix.shop.newclub.vo;

import java.util.List;

/**
 * A brand club and the welfare its members get when buying.
 */
public class BrandClubWelfare {

    /**
     * Null until set. A reader should check for null and emptiness before taking row 0.
     */
    private List<BrandClubWelfareTable> Table;
    private List<BrandClubWelfareTable1> Table1;

    public List<BrandClubWelfareTable> getTable() {
        return Table;
    }

    public void setTable(List<BrandClubWelfareTable> table) {
        Table = table;
    }

    public List<BrandClubWelfareTable1> getTable1() {
        return Table1;
    }

    public void setTable1(List<BrandClubWelfareTable1> table1) {
        Table1 = table1;
    }

    /**
     * IsJoin is an int that stays 0 unless set, which reads as not a member.
     */
    public static class BrandClubWelfareTable {

        private String BrandClubName;
        private String BrandClubLogo;
        /**
         * Above 0 when the customer is a member.
         */
        private int IsJoin;

        public String getBrandClubName() {
            return BrandClubName;
        }

        public void setBrandClubName(String brandClubName) {
            BrandClubName = brandClubName;
        }

        public String getBrandClubLogo() {
            return BrandClubLogo;
        }

        public void setBrandClubLogo(String brandClubLogo) {
            BrandClubLogo = brandClubLogo;
        }

        public int getIsJoin() {
            return IsJoin;
        }

        public void setIsJoin(int isJoin) {
            IsJoin = isJoin;
        }
    }

    /**
     * Of the three fields only WelfareTypeCode is public, so it can be read without its getter.
     */
    public static class BrandClubWelfareTable1 {

        /**
         * ClubCashCoupon, MonthLuckyDraw or HalfYearLuckyDraw; read directly by the dialogs.
         */
        public String WelfareTypeCode;
        /**
         * Tag and info are plain strings, with no checks or formatting in this class.
         */
        private String WelfareTypeTag;
        private String WelfareInfo;

        public String getWelfareTypeCode() {
            return WelfareTypeCode;
        }

        public void setWelfareTypeCode(String welfareTypeCode) {
            WelfareTypeCode = welfareTypeCode;
        }

        public String getWelfareTypeTag() {
            return WelfareTypeTag;
        }

        public void setWelfareTypeTag(String welfareTypeTag) {
            WelfareTypeTag = welfareTypeTag;
        }

        public String getWelfareInfo() {
            return WelfareInfo;
        }

        public void setWelfareInfo(String welfareInfo) {
            WelfareInfo = welfareInfo;
        }
    }
}
