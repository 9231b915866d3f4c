/*
 * Carries the fields of a single promotion, such as its ID, name, price, date strings, mode IDs
 * and per-order limit, together with response-style status fields (StatusCode, StatusMsg, Tips,
 * ValidStatus). Every field is a plain get/set pair with no cross-field logic, except the two item
 * counts: they are stored as double and rounded to int each time they are read. The class is
 * Serializable, so an instance can go into an Intent extra or Bundle as a whole, and all its
 * fields are Strings, primitives or booleans, which serialize directly.
 */
package com.valnorix.shop.promotions.vo;

import java.io.Serializable;
import java.text.DecimalFormat;

public class NewPromotionsVO implements Serializable {

    /**
     * Fixed at 1L; changing it makes previously serialized instances fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    private String Tips;

    public int getValidStatus() {
        return ValidStatus;
    }

    public void setValidStatus(int validStatus) {
        ValidStatus = validStatus;
    }

    /**
     * Starts at 1, so an instance whose setter is never called reports 1 rather than the int
     * default 0.
     */
    private int ValidStatus=1;
    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public String getStatusMsg() {
        return StatusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        StatusMsg = statusMsg;
    }

    private int StatusCode;
    private String StatusMsg;
    private int isPreDel;

    public int getIsPreDel() {
        return isPreDel;
    }

    public void setIsPreDel(int isPreDel) {
        this.isPreDel = isPreDel;
    }



    public long getPromotionID() {
        return PromotionID;
    }

    public void setPromotionID(long promotionID) {
        PromotionID = promotionID;
    }

    public String getPromotionName() {
        return PromotionName;
    }

    public void setPromotionName(String promotionName) {
        PromotionName = promotionName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getItemsCount() {
        // Pattern "0" formats with no decimals and no grouping separators, rounding with
        // DecimalFormat's default HALF_EVEN mode: 2.6 gives "3", 3.5 gives "4", but 2.5 gives "2".
        DecimalFormat df = new DecimalFormat("0");
        String   st=df.format(ItemsCount);
        // Parsing fails for results outside the int range, such as 1e10 formatting to
        // "10000000000", and for NaN or infinity, which format as symbols rather than digits;
        // every such failure is swallowed and 0 is returned.
        try {
            return Integer.parseInt(st);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Accepts fractional values; rounding happens only when getItemsCount reads the field, so the
     * stored double keeps its fraction.
     */
    public void setItemsCount(double itemsCount) {
        ItemsCount = itemsCount;
    }

    public int getGiftItemsCount() {
        // Uses the same rounding and 0 fallback as getItemsCount: 4.5 becomes 4, 5.5 becomes 6.
        DecimalFormat df = new DecimalFormat("0");
        String   st=df.format(GiftItemsCount);
        try {
            return Integer.parseInt(st);
        } catch (Exception e) {
        }
        return 0;
    }

    public void setGiftItemsCount(double giftItemsCount) {
        GiftItemsCount = giftItemsCount;
    }

    public String getEffectiveEndDate() {
        return EffectiveEndDate;
    }

    public void setEffectiveEndDate(String effectiveEndDate) {
        EffectiveEndDate = effectiveEndDate;
    }

    public String getEffectiveStartDate() {
        return EffectiveStartDate;
    }

    public void setEffectiveStartDate(String effectiveStartDate) {
        EffectiveStartDate = effectiveStartDate;
    }

    public int getPromotSaleModeID() {
        return PromotSaleModeID;
    }

    public void setPromotSaleModeID(int promotSaleModeID) {
        PromotSaleModeID = promotSaleModeID;
    }

    public String getPromotModeKey() {
        return PromotModeKey;
    }

    public void setPromotModeKey(String promotModeKey) {
        PromotModeKey = promotModeKey;
    }

    public int getPromotGiftModeID() {
        return PromotGiftModeID;
    }

    public void setPromotGiftModeID(int promotGiftModeID) {
        PromotGiftModeID = promotGiftModeID;
    }

    public int getSpendingModeID() {
        return SpendingModeID;
    }

    public void setSpendingModeID(int spendingModeID) {
        SpendingModeID = spendingModeID;
    }

    public int getPromotPlanID() {
        return PromotPlanID;
    }

    public void setPromotPlanID(int promotPlanID) {
        PromotPlanID = promotPlanID;
    }

    public boolean getGradeCanRepeat() {
        return GradeCanRepeat;
    }

    public void setGradeCanRepeat(boolean gradeCanRepeat) {
        GradeCanRepeat = gradeCanRepeat;
    }

    public boolean isGradesAreSamePrice() {
        return GradesAreSamePrice;
    }

    public void setGradesAreSamePrice(boolean gradesAreSamePrice) {
        GradesAreSamePrice = gradesAreSamePrice;
    }

    public int getMaxQtyPerOrder() {
        return MaxQtyPerOrder;
    }

    public void setMaxQtyPerOrder(int maxQtyPerOrder) {
        MaxQtyPerOrder = maxQtyPerOrder;
    }

    public int getPromotionStatus() {
        return PromotionStatus;
    }

    public void setPromotionStatus(int promotionStatus) {
        PromotionStatus = promotionStatus;
    }

    public double getRetailUnitPrice() {
        return RetailUnitPrice;
    }

    public void setRetailUnitPrice(double retailUnitPrice) {
        RetailUnitPrice = retailUnitPrice;
    }

    private long PromotionID;
    private String PromotionName;
    private String Description;
    private double Price;
    /**
     * Held as double although both counts are exposed as int; see getItemsCount for the rounding.
     */
    private double ItemsCount;
    private double GiftItemsCount;
    /**
     * Start and end dates are kept as raw strings; nothing here parses or compares them, so their
     * format is whatever the caller supplies.
     */
    private String EffectiveEndDate;
    private String EffectiveStartDate;
    private int PromotSaleModeID;
    private String PromotModeKey;
    private int PromotGiftModeID;
    private int SpendingModeID;
    private int PromotPlanID;
    private boolean GradeCanRepeat;
    private boolean GradesAreSamePrice;
    private int MaxQtyPerOrder;
    private int PromotionStatus;
    private double RetailUnitPrice;
    /**
     * Stored as given; it is not derived from Price and RetailUnitPrice in this class.
     */
    private double DiscountAmount;

    public double getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        DiscountAmount = discountAmount;
    }

    public String getGiftModeKey() {
        return GiftModeKey;
    }

    public void setGiftModeKey(String giftModeKey) {
        GiftModeKey = giftModeKey;
    }

    private String GiftModeKey;

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    private int Qty;

    public String getItemImagePath() {
        return ItemImagePath;
    }

    public void setItemImagePath(String itemImagePath) {
        ItemImagePath = itemImagePath;
    }

    private String ItemImagePath;

    public String getCurrentTime() {
        return CurrentTime;
    }

    public void setCurrentTime(String currentTime) {
        CurrentTime = currentTime;
    }

    private String CurrentTime;



}
