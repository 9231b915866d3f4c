/*
 * Holds a list of lucky-draw entries under Table; each TableBean carries an activity's numeric ID
 * and two codes, its name, club, image, two time strings, a state string and a hit count. All
 * values are plain stored fields with no logic between them.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 我的抽奖列表VO
 */
public class ClubLuckDrawVO implements Serializable {


    /**
     * Null until setTable is called; the stored list is the caller's own object, not a copy.
     */
    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    /**
     * Serializable, like the outer class, so a filled list can be serialized.
     */
    public static class TableBean implements Serializable {

        /**
         * The numeric ID and the two String codes are separate fields, and nothing here keeps them
         * consistent with each other.
         */
        private int LuckyDrawActivityID;
        private String MonthlyActivityCode;
        private String LuckyDrawActivityCode;
        private String ActivityName;
        private int BrandClubID;
        private String BrandClubName;
        /**
         * Stored data like any other field, not read from the clock, so it holds whatever was set
         * and does not advance while the object is kept.
         */
        private String CurrentTime;
        /**
         * Free text rather than an enum, so no value is rejected and comparisons must match the
         * exact string.
         */
        private String LuckDrawState;
        /**
         * A String, so comparing it with CurrentTime is a string comparison unless both are parsed
         * first.
         */
        private String LuckyDrawDateTime;
        private String ActivityImage;
        /**
         * An int counter defaulting to 0; there is no increment method, so every change goes
         * through setHits.
         */
        private int Hits;

        public int getLuckyDrawActivityID() {
            return LuckyDrawActivityID;
        }

        public void setLuckyDrawActivityID(int LuckyDrawActivityID) {
            this.LuckyDrawActivityID = LuckyDrawActivityID;
        }

        public String getMonthlyActivityCode() {
            return MonthlyActivityCode;
        }

        public void setMonthlyActivityCode(String MonthlyActivityCode) {
            this.MonthlyActivityCode = MonthlyActivityCode;
        }

        public String getLuckyDrawActivityCode() {
            return LuckyDrawActivityCode;
        }

        public void setLuckyDrawActivityCode(String LuckyDrawActivityCode) {
            this.LuckyDrawActivityCode = LuckyDrawActivityCode;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String ActivityName) {
            this.ActivityName = ActivityName;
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

        public String getCurrentTime() {
            return CurrentTime;
        }

        public void setCurrentTime(String CurrentTime) {
            this.CurrentTime = CurrentTime;
        }

        public String getLuckDrawState() {
            return LuckDrawState;
        }

        public void setLuckDrawState(String LuckDrawState) {
            this.LuckDrawState = LuckDrawState;
        }

        public String getLuckyDrawDateTime() {
            return LuckyDrawDateTime;
        }

        public void setLuckyDrawDateTime(String LuckyDrawDateTime) {
            this.LuckyDrawDateTime = LuckyDrawDateTime;
        }

        public String getActivityImage() {
            return ActivityImage;
        }

        public void setActivityImage(String ActivityImage) {
            this.ActivityImage = ActivityImage;
        }

        public int getHits() {
            return Hits;
        }

        public void setHits(int Hits) {
            this.Hits = Hits;
        }
    }


}
