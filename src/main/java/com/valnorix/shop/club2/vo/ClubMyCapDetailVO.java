/*
 * Summarizes one club's points and gift counts and carries a list of ClubMyCapDetailVO2 group rows
 * in capGroupList. Fields are set and read directly, with no derived values.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

public class ClubMyCapDetailVO implements Serializable{
    private int BrandClubID;

    private String BrandClubName;

    private int AllPoints;

    /**
     * ExchangableGiftCounts and AllGiftCounts are not checked against each other, so the
     * exchangeable count may exceed the total.
     */
    private int ExchangableGiftCounts;

    private int AllGiftCounts;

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

    public int getAllPoints() {
        return AllPoints;
    }

    public void setAllPoints(int allPoints) {
        AllPoints = allPoints;
    }

    public int getExchangableGiftCounts() {
        return ExchangableGiftCounts;
    }

    public void setExchangableGiftCounts(int exchangableGiftCounts) {
        ExchangableGiftCounts = exchangableGiftCounts;
    }

    public int getAllGiftCounts() {
        return AllGiftCounts;
    }

    public void setAllGiftCounts(int allGiftCounts) {
        AllGiftCounts = allGiftCounts;
    }

    public List<ClubMyCapDetailVO2> getCapGroupList() {
        return capGroupList;
    }

    public void setCapGroupList(List<ClubMyCapDetailVO2> capGroupList) {
        this.capGroupList = capGroupList;
    }

    /**
     * Declared after its accessors and named in lower case, unlike the other fields; it starts
     * null and holds the caller's list by reference.
     */
    private List<ClubMyCapDetailVO2> capGroupList;

}
