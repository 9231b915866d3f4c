package com.valnorix.shop.newclub.vo;

/**
 * Sign-up state of a Travel or Tasting activity (Table1 of the activity list).
 */
public class ClubActivityTable1 {

    /**
     * An int, so it stays 0 when never set; 0 can't be told apart from a real ID of 0.
     */
    private int ActivityApplyID;
    /**
     * 1 when the customer has signed up.
     */
    private int IsApply;
    /**
     * 1 when the customer is invited.
     */
    private int IsInviteApply;
    /**
     * "未开始", "进行中" or an ended state.
     */
    private String ActivityState;
    /**
     * Both counts are ints that stay 0 when never set, so a row lacking them reads 0 of 0 and
     * UserQty >= MaxUserQty holds.
     */
    private int UserQty;
    private int MaxUserQty;

    public int getActivityApplyID() {
        return ActivityApplyID;
    }

    public void setActivityApplyID(int activityApplyID) {
        ActivityApplyID = activityApplyID;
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

    public int getUserQty() {
        return UserQty;
    }

    public void setUserQty(int userQty) {
        UserQty = userQty;
    }

    public int getMaxUserQty() {
        return MaxUserQty;
    }

    public void setMaxUserQty(int maxUserQty) {
        MaxUserQty = maxUserQty;
    }
}
