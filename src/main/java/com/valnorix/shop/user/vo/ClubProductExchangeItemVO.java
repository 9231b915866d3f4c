/*
 * Describes one redeemable club prize: its IDs, name, store rule, and how many bottles one
 * redemption deducts. It is Serializable so the whole object can go through an Intent.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;

/**
 * 俱乐部可兑换的奖品，经 Intent 传给图文详情页
 */
public class ClubProductExchangeItemVO implements Serializable {

    /**
     * Both IDs are strings, not numbers, so they are compared and passed on as text.
     */
    private String ProductClubID;
    private String ProductClubGiftID;
    private String GiftName; // 奖品名称
    private int IsAssignStore; // 0 任选附近门店，其他为指定门店
    /**
     * Worked example: with 6 bottles available and SingleDeductNumber 2, at most three redemptions
     * fit.
     */
    private int SingleDeductNumber; // 兑换一份扣除的瓶数

    public String getProductClubID() {
        return ProductClubID;
    }

    public void setProductClubID(String productClubID) {
        ProductClubID = productClubID;
    }

    public String getProductClubGiftID() {
        return ProductClubGiftID;
    }

    public void setProductClubGiftID(String productClubGiftID) {
        ProductClubGiftID = productClubGiftID;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String giftName) {
        GiftName = giftName;
    }

    public int getIsAssignStore() {
        return IsAssignStore;
    }

    public void setIsAssignStore(int isAssignStore) {
        IsAssignStore = isAssignStore;
    }

    public int getSingleDeductNumber() {
        return SingleDeductNumber;
    }

    public void setSingleDeductNumber(int singleDeductNumber) {
        SingleDeductNumber = singleDeductNumber;
    }
}
