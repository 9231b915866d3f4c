/*
 * Describes one level-welfare gift offer as a flat set of fields: gift identity and image, the
 * growth level it requires beside the user's own level, a points cost, spending thresholds, an
 * exchange window, button state and an exchange record. The class computes nothing; it does not
 * compare UserGrowthLevel with GrowthLevel or look at AvailableQty, so any eligibility must be
 * decided by the code that reads it.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the set of fields changes the derived one and
 * breaks reading instances serialized before the change.
 */
public class ClubLevelWelfare implements Serializable {

    private int GroupGiftID;
    private String GiftName;
    private String GiftType;
    private String GiftImagePath;
    /**
     * GrowthLevel and UserGrowthLevel sit side by side but are never compared here; with
     * GrowthLevel 3 and UserGrowthLevel 2 the object holds both values unchanged and flags
     * nothing.
     */
    private int GrowthLevel;
    private int UserGrowthLevel;
    private int BrandClubID;
    private String BrandClubName;
    private int Points;
    /**
     * FaceValue and MinSpending are Strings rather than numbers, so arithmetic or comparison needs
     * parsing first, and the class accepts any text, including non-numeric text.
     */
    private String FaceValue;
    private String MinSpending;
    private String MinSpendingText;
    /**
     * Start and end times are text, and nothing checks that the start comes before the end.
     */
    private String ExchangeStartTime;
    private String ExchangeEndTime;
    /**
     * BtnStatus and BtnText are set separately, so keeping the text in step with the status is up
     * to the caller.
     */
    private int BtnStatus;
    private String BtnText;
    /**
     * Defaults to 0 when unset, indistinguishable from an explicit zero quantity.
     */
    private int AvailableQty;
    private String BrandClubLogo;
    /**
     * ExchangeID defaults to 0 and ExchangeStatus to null when no exchange data has been set.
     */
    private int ExchangeID;
    private String ExchangeStatus;

    public int getGroupGiftID() {
        return GroupGiftID;
    }

    public void setGroupGiftID(int GroupGiftID) {
        this.GroupGiftID = GroupGiftID;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String GiftName) {
        this.GiftName = GiftName;
    }

    public String getGiftType() {
        return GiftType;
    }

    public void setGiftType(String GiftType) {
        this.GiftType = GiftType;
    }

    public String getGiftImagePath() {
        return GiftImagePath;
    }

    public void setGiftImagePath(String GiftImagePath) {
        this.GiftImagePath = GiftImagePath;
    }

    public int getGrowthLevel() {
        return GrowthLevel;
    }

    public void setGrowthLevel(int GrowthLevel) {
        this.GrowthLevel = GrowthLevel;
    }

    public int getUserGrowthLevel() {
        return UserGrowthLevel;
    }

    public void setUserGrowthLevel(int UserGrowthLevel) {
        this.UserGrowthLevel = UserGrowthLevel;
    }

    public int getBrandClubID() {
        return BrandClubID;
    }

    public void setBrandClubID(int BrandClubID) {
        this.BrandClubID = BrandClubID;
    }

    public String getBrandClubName() {
        return BrandClubName;
    }

    public void setBrandClubName(String BrandClubName) {
        this.BrandClubName = BrandClubName;
    }

    public int getPoints() {
        return Points;
    }

    public void setPoints(int Points) {
        this.Points = Points;
    }

    public String getFaceValue() {
        return FaceValue;
    }

    public void setFaceValue(String FaceValue) {
        this.FaceValue = FaceValue;
    }

    public String getMinSpending() {
        return MinSpending;
    }

    public void setMinSpending(String MinSpending) {
        this.MinSpending = MinSpending;
    }

    public String getMinSpendingText() {
        return MinSpendingText;
    }

    public void setMinSpendingText(String MinSpendingText) {
        this.MinSpendingText = MinSpendingText;
    }

    public String getExchangeStartTime() {
        return ExchangeStartTime;
    }

    public void setExchangeStartTime(String ExchangeStartTime) {
        this.ExchangeStartTime = ExchangeStartTime;
    }

    public String getExchangeEndTime() {
        return ExchangeEndTime;
    }

    public void setExchangeEndTime(String ExchangeEndTime) {
        this.ExchangeEndTime = ExchangeEndTime;
    }

    public int getBtnStatus() {
        return BtnStatus;
    }

    public void setBtnStatus(int BtnStatus) {
        this.BtnStatus = BtnStatus;
    }

    public String getBtnText() {
        return BtnText;
    }

    public void setBtnText(String BtnText) {
        this.BtnText = BtnText;
    }

    public int getAvailableQty() {
        return AvailableQty;
    }

    public void setAvailableQty(int AvailableQty) {
        this.AvailableQty = AvailableQty;
    }

    public String getBrandClubLogo() {
        return BrandClubLogo;
    }

    public void setBrandClubLogo(String BrandClubLogo) {
        this.BrandClubLogo = BrandClubLogo;
    }

    public int getExchangeID() {
        return ExchangeID;
    }

    public void setExchangeID(int ExchangeID) {
        this.ExchangeID = ExchangeID;
    }

    public String getExchangeStatus() {
        return ExchangeStatus;
    }

    public void setExchangeStatus(String ExchangeStatus) {
        this.ExchangeStatus = ExchangeStatus;
    }
}
