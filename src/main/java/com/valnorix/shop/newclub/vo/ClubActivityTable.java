/*
 * Plain holder for one activity row, with getters and setters and no checks.
 */
package com.valnorix.shop.newclub.vo;

/**
 * One club activity (Table of the activity list).
 */
public class ClubActivityTable {

    /**
     * ActivityID is an int that stays 0 unless set. It is separate from RelatedCode, which names
     * the joined row.
     */
    private int ActivityID;
    private String ActivityTitle;
    private String ActivityImage;
    /**
     * Comma-separated tags.
     */
    private String ActivityTags;
    /**
     * Travel, Tasting, LuckyDraw, MonthLuckyDraw or HalfYearLuckyDraw.
     */
    private String ActivityTypeCode;
    /**
     * ActivityApplyID (Travel, Tasting) or LuckyDrawActivityID (draws) of the joined row, as text.
     */
    private String RelatedCode;
    /**
     * BrandClubID is held as an int, while ClubDetailActivity sends BrandClubID from a string
     * extra, so passing this value there needs it as text.
     */
    private int BrandClubID;
    private String BrandClubName;
    /**
     * Hits and IsTop are ints that stay 0 unless set.
     */
    private int Hits;
    /**
     * 1 pins the activity to the top.
     */
    private int IsTop;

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

    /**
     * The type code is a plain string. A code outside the five listed is stored just the same.
     */
    public String getActivityTypeCode() {
        return ActivityTypeCode;
    }

    public void setActivityTypeCode(String activityTypeCode) {
        ActivityTypeCode = activityTypeCode;
    }

    /**
     * RelatedCode is text, so matching it against an int ActivityApplyID means parsing it or
     * formatting that id.
     */
    public String getRelatedCode() {
        return RelatedCode;
    }

    public void setRelatedCode(String relatedCode) {
        RelatedCode = relatedCode;
    }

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

    public int getHits() {
        return Hits;
    }

    public void setHits(int hits) {
        Hits = hits;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int isTop) {
        IsTop = isTop;
    }
}
