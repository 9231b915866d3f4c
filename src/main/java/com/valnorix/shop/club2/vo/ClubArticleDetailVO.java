/*
 * Holds the detail of one club article as a list named Table of TableBean rows. Each row combines
 * the club the article belongs to (id, logo, name, whether the user has joined), flags for
 * platform articles and for whether comments are allowed, and the article itself (id, title, type,
 * HTML body, short description, image, section code, publish time as a String). It also carries
 * the publisher's id, nickname and avatar, and the counters. Callers reach the article through
 * getTable(), and the list is null until setTable is called.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

public class ClubArticleDetailVO implements Serializable {


    /**
     * Reading the first row with getTable().get(0) throws IndexOutOfBoundsException on an empty
     * list and NullPointerException while Table is still null, so check both first.
     */
    private List<TableBean> Table;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> table) {
        Table = table;
    }

    public static class TableBean implements Serializable {

        private boolean IsPlatformArticle;
        private int BrandClubID;
        private String BrandClubLogo;
        private String BrandClubName;
        private boolean IsJoined;
        private boolean IsAllowComment;
        private String SectionCode;
        private String ArticleTitle;
        private String ArticleType;
        private String HtmlContent;
        private int PublisherUserID;
        private String Nickname;
        private String HeaderImagePath;
        private String PublishTime;
        /**
         * BrowseCount, LikesCount and CommentsCount are long here, while ClubArticleListBean
         * stores the same counts as int. Copying from this class into that one needs a cast, which
         * truncates values above 2147483647.
         */
        private long BrowseCount;
        private long LikesCount;
        /**
         * LikedValue is an int kept apart from the long LikesCount. One holds this user's like
         * state and the other holds the total.
         */
        private int LikedValue;
        private long CommentsCount;
        private String ShortDescription;
        private String ArticleImagePath;
        private int ArticleID;

        public int getArticleID() {
            return ArticleID;
        }

        public void setArticleID(int ArticleID) {
            this.ArticleID = ArticleID;
        }

        public int getBrandClubID() {
            return BrandClubID;
        }

        public void setBrandClubID(int brandClubID) {
            BrandClubID = brandClubID;
        }

        /**
         * These getters and setters drop the Is prefix, so JavaBeans sees the properties
         * platformArticle, joined and allowComment. In ClubArticleListBean, isIsPlatformArticle
         * gives a property named isPlatformArticle instead.
         */
        public boolean isPlatformArticle() {
            return IsPlatformArticle;
        }

        public void setPlatformArticle(boolean platformArticle) {
            IsPlatformArticle = platformArticle;
        }

        public String getBrandClubLogo() {
            return BrandClubLogo;
        }

        public void setBrandClubLogo(String brandClubLogo) {
            BrandClubLogo = brandClubLogo;
        }

        public String getBrandClubName() {
            return BrandClubName;
        }

        public void setBrandClubName(String brandClubName) {
            BrandClubName = brandClubName;
        }

        public boolean isJoined() {
            return IsJoined;
        }

        public void setJoined(boolean joined) {
            IsJoined = joined;
        }

        public boolean isAllowComment() {
            return IsAllowComment;
        }

        public void setAllowComment(boolean allowComment) {
            IsAllowComment = allowComment;
        }

        public String getSectionCode() {
            return SectionCode;
        }

        public void setSectionCode(String sectionCode) {
            SectionCode = sectionCode;
        }

        public String getArticleTitle() {
            return ArticleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            ArticleTitle = articleTitle;
        }

        public String getArticleType() {
            return ArticleType;
        }

        public void setArticleType(String articleType) {
            ArticleType = articleType;
        }

        /**
         * HtmlContent is stored exactly as given; the class neither parses nor escapes it.
         */
        public String getHtmlContent() {
            return HtmlContent;
        }

        public void setHtmlContent(String htmlContent) {
            HtmlContent = htmlContent;
        }

        public int getPublisherUserID() {
            return PublisherUserID;
        }

        public void setPublisherUserID(int publisherUserID) {
            PublisherUserID = publisherUserID;
        }

        public String getNickname() {
            return Nickname;
        }

        public void setNickname(String nickname) {
            Nickname = nickname;
        }

        public String getHeaderImagePath() {
            return HeaderImagePath;
        }

        public void setHeaderImagePath(String headerImagePath) {
            HeaderImagePath = headerImagePath;
        }

        /**
         * PublishTime is a String, so sorting or date arithmetic needs parsing first, and the
         * class holds no format for it.
         */
        public String getPublishTime() {
            return PublishTime;
        }

        public void setPublishTime(String publishTime) {
            PublishTime = publishTime;
        }

        public long getBrowseCount() {
            return BrowseCount;
        }

        public void setBrowseCount(long browseCount) {
            BrowseCount = browseCount;
        }

        public long getLikesCount() {
            return LikesCount;
        }

        public void setLikesCount(long likesCount) {
            LikesCount = likesCount;
        }

        public int getLikedValue() {
            return LikedValue;
        }

        public void setLikedValue(int likedValue) {
            LikedValue = likedValue;
        }

        public long getCommentsCount() {
            return CommentsCount;
        }

        public void setCommentsCount(long commentsCount) {
            CommentsCount = commentsCount;
        }

        public String getShortDescription() {
            return ShortDescription;
        }

        public void setShortDescription(String shortDescription) {
            ShortDescription = shortDescription;
        }

        public String getArticleImagePath() {
            return ArticleImagePath;
        }

        public void setArticleImagePath(String articleImagePath) {
            ArticleImagePath = articleImagePath;
        }
    }
}
