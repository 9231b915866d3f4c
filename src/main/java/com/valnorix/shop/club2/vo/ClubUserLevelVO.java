/*
 * Wraps a list of user-level rows under Table; each row gives a user ID, whether the user belongs
 * to the current club, a growth level and value, the start and end values of a range, and the next
 * level. The values are stored as set, with no checks between them.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

public class ClubUserLevelVO implements Serializable {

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

        private int UserID;
        /**
         * Because the field name already starts with Is, its getter is isIsCurrentBrandClubUser;
         * under JavaBeans rules that getter and setIsCurrentBrandClubUser both name the property
         * isCurrentBrandClubUser, so the pair still matches.
         */
        private boolean IsCurrentBrandClubUser;
        private int GrowthLevel;
        /**
         * GrowthValue, StartGrowthValue and EndGrowthValue are not checked against each other; a
         * row with GrowthValue 120, StartGrowthValue 100 and EndGrowthValue 200 is stored exactly
         * as set, and so is one whose value lies outside its range.
         */
        private int GrowthValue;
        private int StartGrowthValue;
        private int EndGrowthValue;
        /**
         * Set on its own and not derived from GrowthLevel, for example as GrowthLevel plus one.
         */
        private int NextGrowthLevel;

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public boolean isIsCurrentBrandClubUser() {
            return IsCurrentBrandClubUser;
        }

        public void setIsCurrentBrandClubUser(boolean IsCurrentBrandClubUser) {
            this.IsCurrentBrandClubUser = IsCurrentBrandClubUser;
        }

        public int getGrowthLevel() {
            return GrowthLevel;
        }

        public void setGrowthLevel(int GrowthLevel) {
            this.GrowthLevel = GrowthLevel;
        }

        public int getGrowthValue() {
            return GrowthValue;
        }

        public void setGrowthValue(int GrowthValue) {
            this.GrowthValue = GrowthValue;
        }

        public int getStartGrowthValue() {
            return StartGrowthValue;
        }

        public void setStartGrowthValue(int StartGrowthValue) {
            this.StartGrowthValue = StartGrowthValue;
        }

        public int getEndGrowthValue() {
            return EndGrowthValue;
        }

        public void setEndGrowthValue(int EndGrowthValue) {
            this.EndGrowthValue = EndGrowthValue;
        }

        public int getNextGrowthLevel() {
            return NextGrowthLevel;
        }

        public void setNextGrowthLevel(int NextGrowthLevel) {
            this.NextGrowthLevel = NextGrowthLevel;
        }
    }
}
