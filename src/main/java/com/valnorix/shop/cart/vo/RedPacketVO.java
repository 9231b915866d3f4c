/*
 * Serializable description of one red-packet coupon owned by a customer. It holds the coupon and
 * activity codes, a status key, the validity window, face value and minimum spend, brand, category
 * and variant scope, a jump target, a channel flag, a source string, a tag string and a local
 * selection flag. Dates, IDs and codes are kept as Strings exactly as received; nothing here
 * parses, compares or validates them. Apart from setCouponTag and the JavaBeans naming of two
 * boolean accessors, each getter returns its field unchanged.
 */
package com.valnorix.shop.cart.vo;

import java.io.Serializable;

public class RedPacketVO implements Serializable {
    /**
     * PromotionCouponCode : B49B02D25CE0AC9F1154553AB260DC5A
     * PromotionCouponActivityStatusKey : 1
     * ActivityName : 双旦活动
     * EffectiveStartDate : 2018/9/28 16:19:24
     * EffectiveEndDate : 2018/10/21 00:00:00
     * CustomerID : 100000000000000001
     * OrderCode :
     * UsedDate :
     * FaceValue : 1000
     * MinSpending : 5
     * ProductBrand :
     * ProductCategory :
     * ProductVariant :
     * PromotionCouponActivityCode : 627709F1CF6B742E46045591BE2A2BEC
     * JumpType : 0
     * JumpProductVariant :
     * IsCurrentChannel : 0
     * ActivityType : 活动红包
     * IsVariable : false
     * Source : 1604FD7914F2CE497F0430CF80A2448F|2.04FDC3FBBACC1DBD042B9334AA24486F|0.0
     * CouponTag : #满减券#永降不良#经典型号#
     */

    private String PromotionCouponCode;
    /**
     * An int status key; the class attaches no meaning to its values and performs no checks on
     * them.
     */
    private int PromotionCouponActivityStatusKey;
    private String ActivityName;
    private String EffectiveStartDate;
    private String EffectiveEndDate;
    /**
     * Held as a String rather than a long, so the ID is carried as text and is never converted to
     * a number here.
     */
    private String CustomerID;
    private String OrderCode;
    private String UsedDate;
    /**
     * FaceValue and MinSpending are doubles, so whole amounts are stored as, for example, 1000.0
     * and 5.0.
     */
    private double FaceValue;
    private double MinSpending;
    private String ProductBrand;
    private String ProductCategory;
    private String ProductVariant;
    private String PromotionCouponActivityCode;
    /**
     * A String even though the sample value above is numeric, so comparisons must use equals
     * rather than a numeric test.
     */
    private String JumpType;
    private String JumpProductVariant;
    /**
     * An int flag, unlike IsVariable, which is a boolean; the sample above shows 0.
     */
    private int IsCurrentChannel;
    private String ActivityType;
    private boolean IsVariable;
    private String Source;
    private String CouponTag;

    public String getPromotionCouponCode() {
        return PromotionCouponCode;
    }

    public void setPromotionCouponCode(String PromotionCouponCode) {
        this.PromotionCouponCode = PromotionCouponCode;
    }

    public int getPromotionCouponActivityStatusKey() {
        return PromotionCouponActivityStatusKey;
    }

    public void setPromotionCouponActivityStatusKey(int PromotionCouponActivityStatusKey) {
        this.PromotionCouponActivityStatusKey = PromotionCouponActivityStatusKey;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String ActivityName) {
        this.ActivityName = ActivityName;
    }

    public String getEffectiveStartDate() {
        return EffectiveStartDate;
    }

    public void setEffectiveStartDate(String EffectiveStartDate) {
        this.EffectiveStartDate = EffectiveStartDate;
    }

    public String getEffectiveEndDate() {
        return EffectiveEndDate;
    }

    public void setEffectiveEndDate(String EffectiveEndDate) {
        this.EffectiveEndDate = EffectiveEndDate;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String CustomerID) {
        this.CustomerID = CustomerID;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String OrderCode) {
        this.OrderCode = OrderCode;
    }

    public String getUsedDate() {
        return UsedDate;
    }

    public void setUsedDate(String UsedDate) {
        this.UsedDate = UsedDate;
    }

    public double getFaceValue() {
        return FaceValue;
    }

    public void setFaceValue(double FaceValue) {
        this.FaceValue = FaceValue;
    }

    public double getMinSpending() {
        return MinSpending;
    }

    public void setMinSpending(double MinSpending) {
        this.MinSpending = MinSpending;
    }

    public String getProductBrand() {
        return ProductBrand;
    }

    public void setProductBrand(String ProductBrand) {
        this.ProductBrand = ProductBrand;
    }

    public String getProductCategory() {
        return ProductCategory;
    }

    public void setProductCategory(String ProductCategory) {
        this.ProductCategory = ProductCategory;
    }

    public String getProductVariant() {
        return ProductVariant;
    }

    public void setProductVariant(String ProductVariant) {
        this.ProductVariant = ProductVariant;
    }

    public String getPromotionCouponActivityCode() {
        return PromotionCouponActivityCode;
    }

    public void setPromotionCouponActivityCode(String PromotionCouponActivityCode) {
        this.PromotionCouponActivityCode = PromotionCouponActivityCode;
    }

    public String getJumpType() {
        return JumpType;
    }

    public void setJumpType(String JumpType) {
        this.JumpType = JumpType;
    }

    public String getJumpProductVariant() {
        return JumpProductVariant;
    }

    public void setJumpProductVariant(String JumpProductVariant) {
        this.JumpProductVariant = JumpProductVariant;
    }

    public int getIsCurrentChannel() {
        return IsCurrentChannel;
    }

    public void setIsCurrentChannel(int IsCurrentChannel) {
        this.IsCurrentChannel = IsCurrentChannel;
    }

    public String getActivityType() {
        return ActivityType;
    }

    public void setActivityType(String ActivityType) {
        this.ActivityType = ActivityType;
    }

    /**
     * Under JavaBeans naming this accessor pair exposes a property called variable, not
     * IsVariable, which matters to any bean-based mapping.
     */
    public boolean isVariable() {
        return IsVariable;
    }

    public void setVariable(boolean variable) {
        IsVariable = variable;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public String getCouponTag() {
        return CouponTag;
    }

    public void setCouponTag(String CouponTag) {
    }

    /**
     * Not among the sample fields above; it starts false, and under JavaBeans naming its accessors
     * expose a property named selected.
     */
    private boolean isSelected=false;
    public boolean isSelected() {
        return isSelected;
    }
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
