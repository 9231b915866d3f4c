/*
 * Holds a user's club level: the level id, name and icon address, plus the user's points and
 * growth value as ints. All members are plain getters and setters with no checks.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;

/**
 * 圈子-等级信息
 */
public class ClubCapTabVO implements Serializable {

    // 等级ID
    private int GroupID;
    // 等级名称
    private String GroupName;
    // 图标地址
    private String GroupImagePath;
    // 用户积分
    private int UserPoints;
    // 用户成长值
    private int UserGrowthLevel;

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

    /**
     * UserPoints and UserGrowthLevel are separate fields, so setting one never changes the other.
     */
    public int getUserPoints() {
        return UserPoints;
    }

    public void setUserPoints(int userPoints) {
        UserPoints = userPoints;
    }

    public int getUserGrowthLevel() {
        return UserGrowthLevel;
    }

    public void setUserGrowthLevel(int userGrowthLevel) {
        UserGrowthLevel = userGrowthLevel;
    }
}
