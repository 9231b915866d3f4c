/*
 * Wraps the club list reply in one Table list of TableBean rows, each a club with its join flag,
 * tags and the text used when the customer has not joined. Serializing a row works because each of
 * its fields is an int or a String. A field of a non-Serializable type added here would make that
 * fail at run time.
 */
package com.valnorix.shop.newclub.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Clubs of the current branch (/BrandClub/BrandClub_SelectByCustomerID.ashx). A row travels in
 * fragment arguments, so it is Serializable.
 */
public class ClubBean implements Serializable {

    /**
     * Null until setTable runs. The outer class is Serializable too, so the runtime type of this
     * List decides whether serializing a whole ClubBean succeeds.
     */
    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> table) {
        Table = table;
    }

    /**
     * One club row. As a static nested class it serializes without pulling in an enclosing
     * ClubBean instance.
     */
    public static class TableBean implements Serializable {

        private int BrandClubID;
        private String BrandClubName;
        private String BrandClubLogo;
        /**
         * Comma-separated tags, e.g. "A,B".
         */
        private String BrandClubTags;
        private String BrandClubIntroUrl;
        /**
         * Kept as the raw text of the reply; no date parsing happens here.
         */
        private String CreatedDate;
        /**
         * 1 when the customer has joined the club.
         */
        private int IsJoined;
        private String NotJoinTagNotice;
        /**
         * Search run to buy into the club when not joined.
         */
        private String NotJoinSearchKey;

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

        public String getBrandClubLogo() {
            return BrandClubLogo;
        }

        public void setBrandClubLogo(String brandClubLogo) {
            BrandClubLogo = brandClubLogo;
        }

        public String getBrandClubTags() {
            return BrandClubTags;
        }

        public void setBrandClubTags(String brandClubTags) {
            BrandClubTags = brandClubTags;
        }

        public String getBrandClubIntroUrl() {
            return BrandClubIntroUrl;
        }

        public void setBrandClubIntroUrl(String brandClubIntroUrl) {
            BrandClubIntroUrl = brandClubIntroUrl;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            CreatedDate = createdDate;
        }

        /**
         * The int stays 0 when never set, which reads the same as not joined.
         */
        public int getIsJoined() {
            return IsJoined;
        }

        public void setIsJoined(int isJoined) {
            IsJoined = isJoined;
        }

        public String getNotJoinTagNotice() {
            return NotJoinTagNotice;
        }

        public void setNotJoinTagNotice(String notJoinTagNotice) {
            NotJoinTagNotice = notJoinTagNotice;
        }

        public String getNotJoinSearchKey() {
            return NotJoinSearchKey;
        }

        public void setNotJoinSearchKey(String notJoinSearchKey) {
            NotJoinSearchKey = notJoinSearchKey;
        }
    }
}
