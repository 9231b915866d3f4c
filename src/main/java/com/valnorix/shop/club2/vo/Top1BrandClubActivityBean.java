/*
 * Holds one activity record tied to a brand club: numeric club and activity ids plus a title, an
 * image, a type code, tags and an activity code as text. Each field has a getter and a setter that
 * pass the value straight through with no checks.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;

public class Top1BrandClubActivityBean implements Serializable {

    /**
     * Both ids read 0 until set, so an unfilled bean cannot be told apart by its getters from one
     * whose ids really are 0.
     */
    private int BrandClubID;
    private int ActivityID;
    private String ActivityTitle;
    private String ActivityImage;
    private String ActivityTypeCode;
    /**
     * ActivityTags is a single string, and nothing here splits it into separate tags.
     */
    private String ActivityTags;
    private String ActivityCode;

    public int getBrandClubID() {
        return BrandClubID;
    }

    /**
     * Setter parameters differ from their fields only in case, so each assignment reaches the
     * field without this.
     */
    public void setBrandClubID(int brandClubID) {
        BrandClubID = brandClubID;
    }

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

    public String getActivityTypeCode() {
        return ActivityTypeCode;
    }

    public void setActivityTypeCode(String activityTypeCode) {
        ActivityTypeCode = activityTypeCode;
    }

    public String getActivityTags() {
        return ActivityTags;
    }

    public void setActivityTags(String activityTags) {
        ActivityTags = activityTags;
    }

    public String getActivityCode() {
        return ActivityCode;
    }

    public void setActivityCode(String activityCode) {
        ActivityCode = activityCode;
    }
}
