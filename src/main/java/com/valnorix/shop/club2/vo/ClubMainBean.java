/*
 * Holds two independent result lists. Table has one row per brand club with its identity, images,
 * tags, member count, state, join flag, creation date and points; Table1 has rows holding only a
 * header image path. Nothing links a Table1 row to a Table row, and the two lists may differ in
 * length.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

public class ClubMainBean implements Serializable {


    /**
     * Both lists start null and are stored by reference, not copied.
     */
    private List<TableBean> Table;
    private List<Table1Bean> Table1;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    public List<Table1Bean> getTable1() {
        return Table1;
    }

    public void setTable1(List<Table1Bean> Table1) {
        this.Table1 = Table1;
    }

    /**
     * Both nested classes are Serializable, so the outer object can be serialized once filled.
     */
    public static class Table1Bean implements Serializable {

        /**
         * The only field of Table1Bean; an unset row returns null.
         */
        private String HeaderImagePath;

        public String getHeaderImagePath() {
            return HeaderImagePath;
        }

        public void setHeaderImagePath(String HeaderImagePath) {
            this.HeaderImagePath = HeaderImagePath;
        }
    }

    /**
     * The name TableBean recurs in other classes of this package, such as ClubIntroduceBean and
     * ClubTabBean; each is a separate nested type, so references must go through the outer class.
     */
    public static class TableBean implements Serializable {

        private int BrandClubID;
        private String BrandClubName;
        private String BrandClubShortName;
        private String BrandClubLogo;
        private String BrandClubImage;
        private String BrandClubTags;
        private String NotJoinTagNotice;
        private int JoinNumber;
        /**
         * State and IsJoined are plain ints, not enums or booleans; the class accepts any value,
         * so whatever 0, 1 or other numbers mean is decided by the code that reads them.
         */
        private int State;
        private int IsJoined;
        /**
         * Stored as text with no format check.
         */
        private String CreatedDate;
        private int Points;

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

        public String getBrandClubShortName() {
            return BrandClubShortName;
        }

        public void setBrandClubShortName(String BrandClubShortName) {
            this.BrandClubShortName = BrandClubShortName;
        }

        public String getBrandClubLogo() {
            return BrandClubLogo;
        }

        public void setBrandClubLogo(String BrandClubLogo) {
            this.BrandClubLogo = BrandClubLogo;
        }

        public String getBrandClubImage() {
            return BrandClubImage;
        }

        public void setBrandClubImage(String BrandClubImage) {
            this.BrandClubImage = BrandClubImage;
        }

        public String getBrandClubTags() {
            return BrandClubTags;
        }

        public void setBrandClubTags(String BrandClubTags) {
            this.BrandClubTags = BrandClubTags;
        }

        public String getNotJoinTagNotice() {
            return NotJoinTagNotice;
        }

        public void setNotJoinTagNotice(String NotJoinTagNotice) {
            this.NotJoinTagNotice = NotJoinTagNotice;
        }

        public int getJoinNumber() {
            return JoinNumber;
        }

        public void setJoinNumber(int JoinNumber) {
            this.JoinNumber = JoinNumber;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public int getIsJoined() {
            return IsJoined;
        }

        public void setIsJoined(int IsJoined) {
            this.IsJoined = IsJoined;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        /**
         * The parameter differs from the field only in case, so the plain assignment reaches the
         * field without this.; renaming the parameter to CreatedDate would make the line assign
         * the parameter to itself and leave the field unchanged.
         */
        public void setCreatedDate(String createdDate) {
            CreatedDate = createdDate;
        }


        public int getPoints() {
            return Points;
        }

        /**
         * Same pattern as setCreatedDate: the lower-case parameter keeps the assignment pointed at
         * the field.
         */
        public void setPoints(int points) {
            Points = points;
        }
    }
}
