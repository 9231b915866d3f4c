/*
 * Groups the four tables of the lucky-draw list reply into separate lists, each typed by its own
 * nested row class. Only TableBean is Serializable. Only TableBean carries the local fields
 * nowMonthLuckyDrawCode and nowMonthNum, which let a Table3 row be shown inside the same list as
 * the draws. TableBean1 and TableBean2 each wrap a single count, and TableBean3 holds what such a
 * month row needs. The outer class itself is not Serializable.
 */
package com.valnorix.shop.newclub.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /BrandClub/BrandClub_LuckyDrawActivitiesList.ashx: the draws (Table), the prize count
 * (Table1), this month's code total (Table2) and this month's codes per club (Table3).
 */
public class ClubLuckyDrawBean {

    /**
     * Null until setTable runs; every list field here starts as null, not as an empty list.
     */
    private List<TableBean> Table;
    /**
     * A List even though it carries one prize count, so reading it needs a size check before
     * get(0). Otherwise an empty list throws IndexOutOfBoundsException.
     */
    private List<TableBean1> Table1;
    /**
     * Same shape as Table1: a list wrapping the single SumQty total of this month's codes.
     */
    private List<TableBean2> Table2;
    /**
     * Each row is one club's code count for this month. Showing them among the draws means
     * building a TableBean per row.
     */
    private List<TableBean3> Table3;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> table) {
        Table = table;
    }

    public List<TableBean1> getTable1() {
        return Table1;
    }

    public void setTable1(List<TableBean1> table1) {
        Table1 = table1;
    }

    public List<TableBean2> getTable2() {
        return Table2;
    }

    public void setTable2(List<TableBean2> table2) {
        Table2 = table2;
    }

    public List<TableBean3> getTable3() {
        return Table3;
    }

    public void setTable3(List<TableBean3> table3) {
        Table3 = table3;
    }

    /**
     * One draw row. It is Serializable, unlike the outer class, so it can be serialized on its
     * own.
     */
    public static class TableBean implements Serializable {

        private int BrandClubID;
        private String BrandClubName;
        private String ActivityName;
        private String ActivityTitle;
        private String Description;
        private String LuckyDrawActivityCode;
        /**
         * Start and end dates stay strings as received; nothing here parses or orders them.
         */
        private String StartDate;
        private String EndDate;
        /**
         * 1 running, 2 waiting to start, anything else ended.
         */
        private int State;
        private int SumQty;
        private int GetPrizeQty;
        /**
         * Set on rows built from Table3, drawn as this month's codes.
         */
        private boolean nowMonthLuckyDrawCode;
        /**
         * Month total shown on the first Table3 row; -1 on the others.
         */
        private int nowMonthNum;

        public int getBrandClubID() {
            return BrandClubID;
        }

        public void setBrandClubID(int brandClubID) {
            BrandClubID = brandClubID;
        }

        public String getBrandClubName() {
            return BrandClubName;
        }

        public void setBrandClubName(String brandClubName) {
            BrandClubName = brandClubName;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String activityName) {
            ActivityName = activityName;
        }

        public String getActivityTitle() {
            return ActivityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            ActivityTitle = activityTitle;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getLuckyDrawActivityCode() {
            return LuckyDrawActivityCode;
        }

        public void setLuckyDrawActivityCode(String luckyDrawActivityCode) {
            LuckyDrawActivityCode = luckyDrawActivityCode;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            StartDate = startDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public int getState() {
            return State;
        }

        public void setState(int state) {
            State = state;
        }

        public int getSumQty() {
            return SumQty;
        }

        public void setSumQty(int sumQty) {
            SumQty = sumQty;
        }

        public int getGetPrizeQty() {
            return GetPrizeQty;
        }

        public void setGetPrizeQty(int getPrizeQty) {
            GetPrizeQty = getPrizeQty;
        }

        /**
         * Defaults to false, so rows filled from Table keep the normal draw form without any
         * setter call.
         */
        public boolean isNowMonthLuckyDrawCode() {
            return nowMonthLuckyDrawCode;
        }

        public void setNowMonthLuckyDrawCode(boolean nowMonthLuckyDrawCode) {
            this.nowMonthLuckyDrawCode = nowMonthLuckyDrawCode;
        }

        /**
         * Reads 0 when never set, which differs from the -1 marker. With three Table3 rows and a
         * month total of 12, the rows read 12, -1, -1.
         */
        public int getNowMonthNum() {
            return nowMonthNum;
        }

        public void setNowMonthNum(int nowMonthNum) {
            this.nowMonthNum = nowMonthNum;
        }
    }

    /**
     * Single-field row that is not Serializable, unlike TableBean.
     */
    public static class TableBean1 {

        private int PrizeCount;

        public int getPrizeCount() {
            return PrizeCount;
        }

        public void setPrizeCount(int prizeCount) {
            PrizeCount = prizeCount;
        }
    }

    /**
     * Its SumQty is the month's code total, not the per-draw quantity that TableBean.SumQty holds.
     */
    public static class TableBean2 {

        private int SumQty;

        public int getSumQty() {
            return SumQty;
        }

        public void setSumQty(int sumQty) {
            SumQty = sumQty;
        }
    }

    /**
     * Its four field names match TableBean's, so a TableBean built from one can take each value
     * with the matching setter. Every other TableBean field then keeps its default of null, 0 or
     * false.
     */
    public static class TableBean3 {

        private int BrandClubID;
        private String BrandClubName;
        private String ActivityTitle;
        private int SumQty;

        public int getBrandClubID() {
            return BrandClubID;
        }

        public void setBrandClubID(int brandClubID) {
            BrandClubID = brandClubID;
        }

        public String getBrandClubName() {
            return BrandClubName;
        }

        public void setBrandClubName(String brandClubName) {
            BrandClubName = brandClubName;
        }

        public String getActivityTitle() {
            return ActivityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            ActivityTitle = activityTitle;
        }

        public int getSumQty() {
            return SumQty;
        }

        public void setSumQty(int sumQty) {
            SumQty = sumQty;
        }
    }
}
