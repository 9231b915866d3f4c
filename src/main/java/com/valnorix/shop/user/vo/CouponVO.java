/*
 * Describes one coupon: code, activity status key, name, validity dates, customer, order, face and
 * used values, jump target, minimum spend, display colors and two flags for selection and newness.
 * Values only pass through getters and setters. Nothing here checks validity or computes what is
 * left of a coupon.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;

/**
 * 优惠券活动
 */
public class CouponVO implements Serializable {
	
	/**
	 * Fixed at 1, so serialized instances stay readable across field changes only as long as those
	 * changes remain compatible with the stored form.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 优惠券代码促销
	 */
	private String PromotionCouponCode;
    /**促销活动类型-优惠券
     */
    private int PromotionCouponActivityStatusKey;
    /**
     *优惠券活动名称
     */
    private String ActivityName;
    /**
     *开始时间
     */
    private String EffectiveStartDate;
    /**
     *结束时间
     */
    private String EffectiveEndDate;
    /**
     *客户ID
     */
    private long CustomerID;
    /**
     *订单代码
     */
    private String OrderCode;
    /**
     *面值
     */
    private double FaceValue;
    /**
     *使用的面值
     */
    private double UsedValue;
    // 是否适用本店商品券
    private int IsCurrentChannel;
    
    /**
     * Starts as "0" rather than null, so a coupon whose jump type is never set still returns "0".
     */
    private String JumpType = "0";
    private String JumpProductVariant;
    /**
     * The field shares its name with its type, so inside this class a bare CouponColorVO in an
     * expression means the field. In type positions, such as the getter's return type, it still
     * means the class.
     */
    private CouponColorVO CouponColorVO;
    private long MinSpending;
    
    /**
     * 优惠券是否被选中
     */
    private boolean isChecked;
    
    /**
     * 是否是新增的优惠券
     */
    private int isNew;
    
    public int getIsCurrentChannel() {
        return IsCurrentChannel;
    }

    public void setIsCurrentChannel(int value) {
        this.IsCurrentChannel = value;
    }

    public String getJumpType() {
        return JumpType;
    }

    public void setJumpType(String value) {
        this.JumpType = value;
    }

    public String getJumpProductVariant() {
        return JumpProductVariant;
    }

    public void setJumpProductVariant(String value) {
        this.JumpProductVariant = value;
    }
    
    public long getMinSpending() {
        return MinSpending;
    }

    /**
     * MinSpending is a long while FaceValue is a double, so comparing the two promotes the long to
     * a double.
     */
    public void setMinSpending(long value) {
        this.MinSpending = value;
    }

	public String getPromotionCouponCode() {
		return PromotionCouponCode;
	}

	public void setPromotionCouponCode(String promotionCouponCode) {
		PromotionCouponCode = promotionCouponCode;
	}

	public int getPromotionCouponActivityStatusKey() {
		return PromotionCouponActivityStatusKey;
	}

	public void setPromotionCouponActivityStatusKey(
			int promotionCouponActivityStatusKey) {
		PromotionCouponActivityStatusKey = promotionCouponActivityStatusKey;
	}

	public String getActivityName() {
		return ActivityName;
	}

	public void setActivityName(String activityName) {
		ActivityName = activityName;
	}

	public String getEffectiveStartDate() {
		return EffectiveStartDate;
	}

	public void setEffectiveStartDate(String effectiveStartDate) {
		EffectiveStartDate = effectiveStartDate;
	}

	public String getEffectiveEndDate() {
		return EffectiveEndDate;
	}

	public void setEffectiveEndDate(String effectiveEndDate) {
		EffectiveEndDate = effectiveEndDate;
	}

	public long getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(long customerID) {
		CustomerID = customerID;
	}

	public String getOrderCode() {
		return OrderCode;
	}

	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}

	/**
	 * FaceValue and UsedValue are doubles, so sums of them can carry binary rounding; for example,
	 * 0.1 + 0.2 gives 0.30000000000000004.
	 */
	public double getFaceValue() {
		return FaceValue;
	}

	public void setFaceValue(double faceValue) {
		FaceValue = faceValue;
	}

	public double getUsedValue() {
		return UsedValue;
	}

	public void setUsedValue(double usedValue) {
		UsedValue = usedValue;
	}
	
	public CouponColorVO getCouponColorVO() {
		return CouponColorVO;
	}
	
	public void setCouponColorVO(CouponColorVO couponColorVO) {
		CouponColorVO = couponColorVO;
	}

	/**
	 * JavaBeans naming turns this getter and setChecked into the property "checked", which starts
	 * false.
	 */
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * isNew is an int rather than a boolean, so it starts at 0 and callers compare it as a number.
	 */
	public int getIsNew() {
		return isNew;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

}
