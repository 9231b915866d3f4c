/*
 * Wraps the customer's activity list in one Table list whose rows give the activity id, title,
 * club name, tags and sign-up flag. Getters and setters store and return values unchanged, and
 * neither class is Serializable.
 */
package com.valnorix.shop.newclub.vo;

import java.util.List;

/**
 * The customer's club activities.
 */
public class ClubMyActivityBean {

    /**
     * Null until setTable runs, so a missing list must be told apart from an empty one.
     */
    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> table) {
        Table = table;
    }

    public static class TableBean {

        /**
         * The only field that identifies the activity; title and club name are display text.
         */
        private int ActivityID;
        private String ActivityTitle;
        private String BrandClubName;
        /**
         * Comma-separated tags.
         */
        private String ActivityTags;
        /**
         * 1 when signed up.
         */
        private int IsApply;

        public int getActivityID() {
            return ActivityID;
        }

        public void setActivityID(int activityID) {
            ActivityID = activityID;
        }

        public String getActivityTitle() {
            return ActivityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            ActivityTitle = activityTitle;
        }

        public String getBrandClubName() {
            return BrandClubName;
        }

        public void setBrandClubName(String brandClubName) {
            BrandClubName = brandClubName;
        }

        public String getActivityTags() {
            return ActivityTags;
        }

        public void setActivityTags(String activityTags) {
            ActivityTags = activityTags;
        }

        /**
         * An unset value reads 0, the same as not signed up.
         */
        public int getIsApply() {
            return IsApply;
        }

        public void setIsApply(int isApply) {
            IsApply = isApply;
        }
    }
}
