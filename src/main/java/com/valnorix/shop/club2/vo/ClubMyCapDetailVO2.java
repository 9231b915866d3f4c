/*
 * One group row with a club ID, group ID, name, image path and points, read and written through
 * plain accessors. It is the element type of both ClubMyCapVO.Table1 and
 * ClubMyCapDetailVO.capGroupList.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;

public class ClubMyCapDetailVO2 implements Serializable {
    /**
     * Each row carries its own club ID, so it can be matched to a ClubMyCapDetailVO with the same
     * BrandClubID; nothing here enforces that match.
     */
    private int BrandClubID;

    private int GroupID;

    private String GroupName;

    private String GroupImagePath;

    private int Points;

    public int getBrandClubID() {
        return BrandClubID;
    }

    public void setBrandClubID(int brandClubID) {
        BrandClubID = brandClubID;
    }

    public int getGroupID() {
        return GroupID;
    }

    public void setGroupID(int groupID) {
        GroupID = groupID;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGroupImagePath() {
        return GroupImagePath;
    }

    public void setGroupImagePath(String groupImagePath) {
        GroupImagePath = groupImagePath;
    }

    public int getPoints() {
        return Points;
    }

    public void setPoints(int points) {
        Points = points;
    }
}
