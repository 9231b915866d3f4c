/*
 * Holds one won prize as reply fields plus two local fields, whichState and totalSize, which are
 * set after loading to group prizes still waiting for a claim method. Nothing here computes them.
 * Setters store values unchanged. Because the class is Serializable, each field must stay an int,
 * boolean or String for a bean to be passed between screens.
 */
package com.valnorix.shop.newclub.vo;

import java.io.Serializable;

/**
 * A prize won in a club lucky draw. It is handed to the address and store pickers, so it is
 * Serializable.
 */
public class ClubLuckyDrawRecordBean implements Serializable {

    /**
     * The only numeric identifier in the bean, so it is what tells apart two prizes with the same
     * name and activity.
     */
    private int LuckyDrawActivityPrizeListID;
    private String ActivityName;
    private String PrizeName;
    private String PrizeImage;
    /**
     * "Product" for goods, "CashCoupon" for a red packet, otherwise points.
     */
    private String PrizeTypeCode;
    private String CreatedDate;
    /**
     * Kept as text, apart from IsExpired; nothing here checks that the two agree.
     */
    private String EffectiveEndDate;
    /**
     * An int flag rather than a boolean; it reads 0 when never set.
     */
    private int IsExpired;
    /**
     * 0 waiting for a claim method, 1 waiting for pickup, 2 claimed.
     */
    private int State;
    /**
     * Contains "自提" and/or "配送" for the claim methods offered.
     */
    private String DeliveryMethod;
    /**
     * Null until set, so code that shows it must handle a prize without an exchange code.
     */
    private String ExchangeCode;
    /**
     * True when claimed at a store, false when delivered.
     */
    private boolean IsToStore;
    private String DepartmentName;
    private String DepartmentAddress;
    private String CustomerName;
    private String CustomerPhone;
    private String CustomerAddress;
    /**
     * Local: 1 first, 2 other prizes still waiting for a claim method, 0 coded prizes.
     */
    private int whichState;
    /**
     * Local: number of prizes waiting for a claim method.
     */
    private int totalSize;

    public int getLuckyDrawActivityPrizeListID() {
        return LuckyDrawActivityPrizeListID;
    }

    public void setLuckyDrawActivityPrizeListID(int luckyDrawActivityPrizeListID) {
        LuckyDrawActivityPrizeListID = luckyDrawActivityPrizeListID;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getPrizeName() {
        return PrizeName;
    }

    public void setPrizeName(String prizeName) {
        PrizeName = prizeName;
    }

    public String getPrizeImage() {
        return PrizeImage;
    }

    public void setPrizeImage(String prizeImage) {
        PrizeImage = prizeImage;
    }

    public String getPrizeTypeCode() {
        return PrizeTypeCode;
    }

    public void setPrizeTypeCode(String prizeTypeCode) {
        PrizeTypeCode = prizeTypeCode;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getEffectiveEndDate() {
        return EffectiveEndDate;
    }

    public void setEffectiveEndDate(String effectiveEndDate) {
        EffectiveEndDate = effectiveEndDate;
    }

    public int getIsExpired() {
        return IsExpired;
    }

    public void setIsExpired(int isExpired) {
        IsExpired = isExpired;
    }

    /**
     * An unset State reads 0, the same as waiting for a claim method.
     */
    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    /**
     * Both methods can appear in one string, so each is found by a substring test rather than by
     * comparing the whole value.
     */
    public String getDeliveryMethod() {
        return DeliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        DeliveryMethod = deliveryMethod;
    }

    public String getExchangeCode() {
        return ExchangeCode;
    }

    public void setExchangeCode(String exchangeCode) {
        ExchangeCode = exchangeCode;
    }

    public boolean isToStore() {
        return IsToStore;
    }

    public void setIsToStore(boolean isToStore) {
        IsToStore = isToStore;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getDepartmentAddress() {
        return DepartmentAddress;
    }

    public void setDepartmentAddress(String departmentAddress) {
        DepartmentAddress = departmentAddress;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerPhone() {
        return CustomerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        CustomerPhone = customerPhone;
    }

    public String getCustomerAddress() {
        return CustomerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        CustomerAddress = customerAddress;
    }

    /**
     * Defaults to 0, so a prize never marked counts as a coded prize; only an explicit 1 or 2 puts
     * it in the waiting group.
     */
    public int getWhichState() {
        return whichState;
    }

    public void setWhichState(int whichState) {
        this.whichState = whichState;
    }

    /**
     * The same count can be stored on each waiting prize, so a single row can show how many are
     * waiting without the list. It stays 0 unless set.
     */
    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
