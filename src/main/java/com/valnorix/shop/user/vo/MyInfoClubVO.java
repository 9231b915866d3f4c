/*
 * Carries member club details in two result tables: Table rows hold a user's activity counts,
 * total points and growth level data, and Table1 rows hold one entry per brand club with its name,
 * logo, points and gift counts. The two lists are independent; nothing here links a Table1 row to
 * a Table row, and both are null until set. The outer class and both row types are Serializable.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 获取会员权益(详细信息)
 */
public class MyInfoClubVO implements Serializable {

    private List<TableBean> Table;
    /**
     * Named by position rather than content; its rows are Table1Bean, not TableBean.
     */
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

    public static class Table1Bean implements Serializable {

        private int BrandClubID;
        private String BrandClubName;
        private String BrandClubLogo;
        private int BrandClubPoints;
        /**
         * ExchangableGiftCount and AllGiftCounts are stored independently; nothing here keeps the
         * exchangeable count at or below the total.
         */
        private int ExchangableGiftCount;
        private int AllGiftCounts;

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

        public String getBrandClubLogo() {
            return BrandClubLogo;
        }

        public void setBrandClubLogo(String BrandClubLogo) {
            this.BrandClubLogo = BrandClubLogo;
        }

        public int getBrandClubPoints() {
            return BrandClubPoints;
        }

        public void setBrandClubPoints(int BrandClubPoints) {
            this.BrandClubPoints = BrandClubPoints;
        }

        public int getExchangableGiftCount() {
            return ExchangableGiftCount;
        }

        public void setExchangableGiftCount(int ExchangableGiftCount) {
            this.ExchangableGiftCount = ExchangableGiftCount;
        }

        public int getAllGiftCounts() {
            return AllGiftCounts;
        }

        public void setAllGiftCounts(int AllGiftCounts) {
            this.AllGiftCounts = AllGiftCounts;
        }
    }

    /**
     * This TableBean shares its simple name with nested types in other classes of this package,
     * such as MyAccountInfoVO.TableBean, so code that uses more than one must qualify each by its
     * outer class.
     */
    public static class TableBean implements Serializable {

        /**
         * An int here, while MyAccountInfoVO.TableBean holds UserID as a long, so moving a value
         * from that class to this one needs a narrowing cast that can lose high bits.
         */
        private int UserID;

        private long LikedCount;//点赞数
        private long CommentsCount;//评论数
        private long ReplyCount;//回复数
        private long AllPoints;//总积分

        private long GrowthLevel;//会员等级
        private long GrowthValue;//当前成长值
        /**
         * All growth values are long, so any ratio worked out from them is integer division unless
         * cast: with GrowthValue 150, StartGrowthValue 100 and EndGrowthValue 300, (150 - 100) /
         * (300 - 100) gives 0, while the same sum in double gives 0.25, and equal start and end
         * values would divide by zero.
         */
        private long StartGrowthValue;//上一等级会员应达到的成长值下限
        private long EndGrowthValue;//上一等级会员应达到的成长值上限
        private long NextGrowthLevel;//下一等级编码

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public long getLikedCount() {
            return LikedCount;
        }

        public void setLikedCount(long LikedCount) {
            this.LikedCount = LikedCount;
        }

        public long getCommentsCount() {
            return CommentsCount;
        }

        public void setCommentsCount(long CommentsCount) {
            this.CommentsCount = CommentsCount;
        }

        public long getReplyCount() {
            return ReplyCount;
        }

        public void setReplyCount(long ReplyCount) {
            this.ReplyCount = ReplyCount;
        }

        public long getAllPoints() {
            return AllPoints;
        }

        public void setAllPoints(long AllPoints) {
            this.AllPoints = AllPoints;
        }

        public long getGrowthLevel() {
            return GrowthLevel;
        }

        public void setGrowthLevel(long GrowthLevel) {
            this.GrowthLevel = GrowthLevel;
        }

        public long getGrowthValue() {
            return GrowthValue;
        }

        public void setGrowthValue(long GrowthValue) {
            this.GrowthValue = GrowthValue;
        }

        public long getStartGrowthValue() {
            return StartGrowthValue;
        }

        public void setStartGrowthValue(long StartGrowthValue) {
            this.StartGrowthValue = StartGrowthValue;
        }

        public long getEndGrowthValue() {
            return EndGrowthValue;
        }

        public void setEndGrowthValue(long EndGrowthValue) {
            this.EndGrowthValue = EndGrowthValue;
        }

        public long getNextGrowthLevel() {
            return NextGrowthLevel;
        }

        public void setNextGrowthLevel(long NextGrowthLevel) {
            this.NextGrowthLevel = NextGrowthLevel;
        }
    }
}
