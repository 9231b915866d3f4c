/*
 * Describes one city entry: mall and branch ids, area code, name, hot flag, brand-club and
 * delivery-config codes, initial, name initials, pinyin, availability state, shipping fee and
 * group names. CityAdapterNew renders lists of it, showing CityName as row text and grouping rows
 * under letter headings by Initial.
 */
package com.valnorix.shop.home.vo;

import java.io.Serializable;

/**
 * <p>
 * <p>
 * 城市
 */
public class CityStateVO implements Serializable {

    //商圈ID
    private Long BranchID;
    //城市的商城ID
    private long MallID;
    // 城市区号
    private String AddressCityCode;
    //城市名称
    private String CityName;
    //是否是热门城市
    private boolean IsHot;
    // 是否开通品牌会
    private int IsOpenBrandClub;
    // 配送时长配置ID
    private int DeliveryDistanceMinutesConfigID;
    /**
     * CityAdapterNew also shows this value as the pinned heading text.
     */
    private String Initial;
    private String NameInitials;
    private String PinYin;
    // 城市的可用状态
    private int MallState;

    /**
     * ShippingFee is a double, so amounts are binary floating-point values, not exact decimals.
     */
    private double ShippingFee;
    // 商圈名称
    private String MallServiceGroupName;
    // 会员店名称
    private String ClubServiceGroupName;

    /**
     * BranchID is a boxed Long and is null if never set, while MallID is a primitive long that
     * defaults to 0.
     */
    public Long getBranchID() {
        return BranchID;
    }

    public void setBranchID(Long branchID) {
        BranchID = branchID;
    }

    public long getMallID() {
        return MallID;
    }

    public void setMallID(long mallID) {
        MallID = mallID;
    }

    public String getAddressCityCode() {
        return AddressCityCode;
    }

    public void setAddressCityCode(String addressCityCode) {
        AddressCityCode = addressCityCode;
    }

    /**
     * isHot/setHot and isIsHot/setIsHot read and write the same IsHot field, so either pair gives
     * the same result.
     */
    public boolean isHot() {
        return IsHot;
    }

    public void setHot(boolean hot) {
        IsHot = hot;
    }

    public int getIsOpenBrandClub() {
        return IsOpenBrandClub;
    }

    public void setIsOpenBrandClub(int isOpenBrandClub) {
        IsOpenBrandClub = isOpenBrandClub;
    }

    public int getDeliveryDistanceMinutesConfigID() {
        return DeliveryDistanceMinutesConfigID;
    }

    public void setDeliveryDistanceMinutesConfigID(int deliveryDistanceMinutesConfigID) {
        DeliveryDistanceMinutesConfigID = deliveryDistanceMinutesConfigID;
    }

    /**
     * Heading rows in CityAdapterNew hold the letter here instead of a city name, because
     * getCurrentSectionPosition looks up a row's heading by matching the row's Initial against
     * this value.
     */
    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getInitial() {
        return Initial;
    }

    public void setInitial(String initial) {
        Initial = initial;
    }

    public String getNameInitials() {
        return NameInitials;
    }

    public void setNameInitials(String nameInitials) {
        NameInitials = nameInitials;
    }

    public String getPinYin() {
        return PinYin;
    }

    public void setPinYin(String pinYin) {
        PinYin = pinYin;
    }

    public boolean isIsHot() {
        return IsHot;
    }

    public void setIsHot(boolean isHot) {
        IsHot = isHot;
    }

    public int getMallState() {
        return MallState;
    }

    public void setMallState(int mallState) {
        MallState = mallState;
    }

    public double getShippingFee() {
        return ShippingFee;
    }

    public void setShippingFee(double shippingFee) {
        ShippingFee = shippingFee;
    }

    public String getMallServiceGroupName() {
        return MallServiceGroupName;
    }

    public void setMallServiceGroupName(String mallServiceGroupName) {
        MallServiceGroupName = mallServiceGroupName;
    }

    public String getClubServiceGroupName() {
        return ClubServiceGroupName;
    }

    public void setClubServiceGroupName(String clubServiceGroupName) {
        ClubServiceGroupName = clubServiceGroupName;
    }
}
