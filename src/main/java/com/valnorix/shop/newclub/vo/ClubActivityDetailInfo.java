/*
 * Plain holder for the activity detail reply, with one nested class per table and only getters and
 * setters, so it adds no checks of its own. Each list field stays null until set. Every int field
 * stays 0 and every boolean stays false unless set.
 */
package com.valnorix.shop.newclub.vo;

import java.util.List;

/**
 * Reply of /BrandClub/BrandClubActivity_Details_Select.ashx: the activity (Table), its sign-up
 * rules and state (Table1), the people signed up (Table2) and the customer's own sign-ups (Table3).
 */
public class ClubActivityDetailInfo {

    /**
     * Readers need to check each list for null and for size before taking a row, since nothing
     * here fills the lists or guarantees rows.
     */
    private List<TableBean> Table;
    private List<Table1Bean> Table1;
    private List<Table2Bean> Table2;
    private List<Table3Bean> Table3;

    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> table) {
        Table = table;
    }

    public List<Table1Bean> getTable1() {
        return Table1;
    }

    public void setTable1(List<Table1Bean> table1) {
        Table1 = table1;
    }

    public List<Table2Bean> getTable2() {
        return Table2;
    }

    public void setTable2(List<Table2Bean> table2) {
        Table2 = table2;
    }

    public List<Table3Bean> getTable3() {
        return Table3;
    }

    public void setTable3(List<Table3Bean> table3) {
        Table3 = table3;
    }

    /**
     * Hits and IsJoinBrandClub are ints that stay 0 unless set. For IsJoinBrandClub, 0 means not a
     * member.
     */
    public static class TableBean {

        private String ActivityTitle;
        private String ActivityImage;
        /**
         * Comma-separated tags.
         */
        private String ActivityTags;
        private int Hits;
        private String PublisherName;
        /**
         * CreatedDate stays a string that is neither parsed nor checked here, so its format is
         * whatever the reply carries.
         */
        private String CreatedDate;
        /**
         * 1 when the customer is a member of the club.
         */
        private int IsJoinBrandClub;
        private String NotJoinSearchKey;

        public String getActivityTitle() {
            return ActivityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            ActivityTitle = activityTitle;
        }

        public String getActivityImage() {
            return ActivityImage;
        }

        public void setActivityImage(String activityImage) {
            ActivityImage = activityImage;
        }

        public String getActivityTags() {
            return ActivityTags;
        }

        public void setActivityTags(String activityTags) {
            ActivityTags = activityTags;
        }

        public int getHits() {
            return Hits;
        }

        public void setHits(int hits) {
            Hits = hits;
        }

        public String getPublisherName() {
            return PublisherName;
        }

        public void setPublisherName(String publisherName) {
            PublisherName = publisherName;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            CreatedDate = createdDate;
        }

        public int getIsJoinBrandClub() {
            return IsJoinBrandClub;
        }

        public void setIsJoinBrandClub(int isJoinBrandClub) {
            IsJoinBrandClub = isJoinBrandClub;
        }

        public String getNotJoinSearchKey() {
            return NotJoinSearchKey;
        }

        public void setNotJoinSearchKey(String notJoinSearchKey) {
            NotJoinSearchKey = notJoinSearchKey;
        }
    }

    /**
     * Rule and state fields for signing up, each stored as given with no cross-checks between
     * them.
     */
    public static class Table1Bean {

        /**
         * ActivityApplyID has the same name as the request parameter that SignUpActivity.submit
         * sends with its activityApplyId extra.
         */
        private int ActivityApplyID;
        /**
         * 1 when only club members may sign up.
         */
        private int IsLimitJoin;
        /**
         * IsApply and IsInviteApply are int flags that stay 0 unless set.
         */
        private int IsApply;
        private int IsInviteApply;
        /**
         * "未开始", "进行中" or an ended state.
         */
        private String ActivityState;
        /**
         * ApplyUserQty and MaxUserQty let a reader work out the places left, for example 30 - 28 =
         * 2, but no such sum is made here. Nothing keeps ApplyUserQty at or below MaxUserQty.
         */
        private int ApplyUserQty;
        private int MaxUserQty;
        /**
         * Most people one sign-up may bring.
         */
        private int MaxGroupQty;
        /**
         * All four times, including CurrentTime, are strings, so any comparison between them needs
         * parsing outside this class.
         */
        private String ActivityStartDateTime;
        private String ActivityEndDateTime;
        private String ApplyEndDateTime;
        private String CurrentTime;
        private String ActivityAddress;
        private String Sponsor;
        /**
         * The activity body is held as one HTML string with no checks.
         */
        private String HtmlContent;

        public int getActivityApplyID() {
            return ActivityApplyID;
        }

        public void setActivityApplyID(int activityApplyID) {
            ActivityApplyID = activityApplyID;
        }

        public int getIsLimitJoin() {
            return IsLimitJoin;
        }

        public void setIsLimitJoin(int isLimitJoin) {
            IsLimitJoin = isLimitJoin;
        }

        public int getIsApply() {
            return IsApply;
        }

        public void setIsApply(int isApply) {
            IsApply = isApply;
        }

        public int getIsInviteApply() {
            return IsInviteApply;
        }

        public void setIsInviteApply(int isInviteApply) {
            IsInviteApply = isInviteApply;
        }

        public String getActivityState() {
            return ActivityState;
        }

        public void setActivityState(String activityState) {
            ActivityState = activityState;
        }

        public int getApplyUserQty() {
            return ApplyUserQty;
        }

        public void setApplyUserQty(int applyUserQty) {
            ApplyUserQty = applyUserQty;
        }

        public int getMaxUserQty() {
            return MaxUserQty;
        }

        public void setMaxUserQty(int maxUserQty) {
            MaxUserQty = maxUserQty;
        }

        public int getMaxGroupQty() {
            return MaxGroupQty;
        }

        public void setMaxGroupQty(int maxGroupQty) {
            MaxGroupQty = maxGroupQty;
        }

        public String getActivityStartDateTime() {
            return ActivityStartDateTime;
        }

        public void setActivityStartDateTime(String activityStartDateTime) {
            ActivityStartDateTime = activityStartDateTime;
        }

        public String getActivityEndDateTime() {
            return ActivityEndDateTime;
        }

        public void setActivityEndDateTime(String activityEndDateTime) {
            ActivityEndDateTime = activityEndDateTime;
        }

        public String getApplyEndDateTime() {
            return ApplyEndDateTime;
        }

        public void setApplyEndDateTime(String applyEndDateTime) {
            ApplyEndDateTime = applyEndDateTime;
        }

        public String getCurrentTime() {
            return CurrentTime;
        }

        public void setCurrentTime(String currentTime) {
            CurrentTime = currentTime;
        }

        public String getActivityAddress() {
            return ActivityAddress;
        }

        public void setActivityAddress(String activityAddress) {
            ActivityAddress = activityAddress;
        }

        public String getSponsor() {
            return Sponsor;
        }

        public void setSponsor(String sponsor) {
            Sponsor = sponsor;
        }

        public String getHtmlContent() {
            return HtmlContent;
        }

        public void setHtmlContent(String htmlContent) {
            HtmlContent = htmlContent;
        }
    }

    /**
     * GroupQty is an int count for the row and stays 0 unless set.
     */
    public static class Table2Bean {

        /**
         * Head picture as a Base64 string.
         */
        private String HeaderPic;
        private String ApplyName;
        private int GroupQty;

        public String getHeaderPic() {
            return HeaderPic;
        }

        public void setHeaderPic(String headerPic) {
            HeaderPic = headerPic;
        }

        public String getApplyName() {
            return ApplyName;
        }

        public void setApplyName(String applyName) {
            ApplyName = applyName;
        }

        public int getGroupQty() {
            return GroupQty;
        }

        public void setGroupQty(int groupQty) {
            GroupQty = groupQty;
        }
    }

    public static class Table3Bean {

        /**
         * True for the customer's own sign-up.
         */
        private boolean IsPrimary;
        /**
         * ApplyName and ApplyPhone have the same names as the parameters SignUpActivity.submit
         * sends for the applicant.
         */
        private String ApplyName;
        private String ApplyPhone;
        /**
         * ApplyCouponCode is a plain string that stays null unless set.
         */
        private String ApplyCouponCode;

        public boolean isPrimary() {
            return IsPrimary;
        }

        public void setIsPrimary(boolean isPrimary) {
            IsPrimary = isPrimary;
        }

        public String getApplyName() {
            return ApplyName;
        }

        public void setApplyName(String applyName) {
            ApplyName = applyName;
        }

        public String getApplyPhone() {
            return ApplyPhone;
        }

        public void setApplyPhone(String applyPhone) {
            ApplyPhone = applyPhone;
        }

        public String getApplyCouponCode() {
            return ApplyCouponCode;
        }

        public void setApplyCouponCode(String applyCouponCode) {
            ApplyCouponCode = applyCouponCode;
        }
    }
}
