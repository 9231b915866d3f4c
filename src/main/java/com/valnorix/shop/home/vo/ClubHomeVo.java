/*
 * Holds one brand club's home-screen data as a serializable bean: the club's identity and images,
 * the current activity's title and time windows, the member's joined flag and points, one gift,
 * and a news count and text. Each accessor reads or writes exactly one field, with no checks or
 * conversion, so nulls and any string format pass through unchanged. Fields and accessors are
 * interleaved, so a field's declaration can sit below the methods that use it.
 */
package com.valnorix.shop.home.vo;

import java.io.Serializable;

public class ClubHomeVo implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes instances serialized under the
     * old value fail to deserialize.
     */
    private static final long serialVersionUID = 1034295662971952704L;

    private String ActivityTitle;

    /**
     * An int, so it reads 0 when never set, and callers cannot tell that apart from a real id of
     * 0.
     */
    private int BrandClubActivityID;

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    private int BrandClubID;
    private String BrandClubImage; //品牌会案例图片
    private String BrandClubName; //品牌会名称
    private String BrandList; //案例介绍

    private String BrandName;
    private String GiftImage;

    public String getGiftImage() {
        return GiftImage;
    }

    public void setGiftImage(String giftImage) {
        GiftImage = giftImage;
    }

    /**
     * Kept as an int rather than a boolean; this class gives no meaning to particular values, so
     * callers decide which value counts as joined.
     */
    private int IsJoined; //是否已参与品牌会

    private String GiftName;
    /**
     * All four time fields are plain strings and nothing here parses them, so any ordering or
     * range check must be done by the caller after parsing.
     */
    private String ClosingTime; //活动停止时间
    private String EndExchangeTime; //兑换结束时间
    private String OpeningTime; //最新活动时间
    private String StartExchangeTime; //兑换开始时间

    public int getNewsCount() {
        return NewsCount;
    }

    public void setNewsCount(int newsCount) {
        NewsCount = newsCount;
    }

    public String getNewsContent() {
        return NewsContent;
    }

    public void setNewsContent(String newsContent) {
        NewsContent = newsContent;
    }

    /**
     * These fields are declared after their accessors; Java allows this, because the order of
     * declarations does not affect member visibility.
     */
    private int NewsCount;
    private String NewsContent;

    public int getBrandClubActivityID() {
        return BrandClubActivityID;
    }

    public void setBrandClubActivityID(int brandClubActivityID) {
        BrandClubActivityID = brandClubActivityID;
    }

    public int getBrandClubID() {
        return BrandClubID;
    }

    public void setBrandClubID(int brandClubID) {
        BrandClubID = brandClubID;
    }

    public int getTotalBrandClubPoint() {
        return TotalBrandClubPoint;
    }

    public void setTotalBrandClubPoint(int totalBrandClubPoint) {
        TotalBrandClubPoint = totalBrandClubPoint;
    }

    /**
     * The exchange cost and the held points are both ints, and nothing here checks that the points
     * cover the cost.
     */
    private int Spending; //兑换积分

    private int TotalBrandClubPoint; //现有积分

    public String getActivityTitle() {
        return ActivityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        ActivityTitle = activityTitle;
    }

    public String getBrandClubImage() {
        return BrandClubImage;
    }

    public void setBrandClubImage(String brandClubImage) {
        BrandClubImage = brandClubImage;
    }

    public String getBrandClubName() {
        return BrandClubName;
    }

    public void setBrandClubName(String brandClubName) {
        BrandClubName = brandClubName;
    }

    public String getBrandList() {
        return BrandList;
    }

    public void setBrandList(String brandList) {
        BrandList = brandList;
    }

    public int getIsJoined() {
        return IsJoined;
    }

    public void setIsJoined(int isJoined) {
        IsJoined = isJoined;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String giftName) {
        GiftName = giftName;
    }

    public int getSpending() {
        return Spending;
    }

    public void setSpending(int spending) {
        Spending = spending;
    }

    public String getOpeningTime() {
        return OpeningTime;
    }

    public void setOpeningTime(String openingTime) {
        OpeningTime = openingTime;
    }

    public String getClosingTime() {
        return ClosingTime;
    }

    public void setClosingTime(String closingTime) {
        ClosingTime = closingTime;
    }

    public String getStartExchangeTime() {
        return StartExchangeTime;
    }

    public void setStartExchangeTime(String startExchangeTime) {
        StartExchangeTime = startExchangeTime;
    }

    public String getEndExchangeTime() {
        return EndExchangeTime;
    }

    public void setEndExchangeTime(String endExchangeTime) {
        EndExchangeTime = endExchangeTime;
    }
}
