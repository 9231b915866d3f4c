/*
 * Holds one points-exchange record as plain data: identifiers, gift details, amount and point
 * figures, state, dates, store details and customer contact details. Values move only through
 * getter and setter pairs, with no checks and no derived values. Whatever fills an instance
 * decides what each getter returns, and dates and yes/no style flags stay as raw strings.
 */
package com.valnorix.shop.user.vo;

public class CostomerPointExchangeRecordVO {
	/**
	 * Unset string fields read as null and unset int and long fields read as 0, because
	 * ExchangeCode is the only field given an initial value.
	 */
	private String CustomerPointExchangeCode;
	private long   ExchangeID;
	private long   BranchID;
	private long   GiftID;
	private int    ExchangeAmount;
	/**
	 * ExchangeAmount, ExchangeAmount1, ExchangePoint and FaceValue are ints, so they hold whole
	 * numbers only and any fraction must be dropped before a setter call.
	 */
	private int    ExchangeAmount1;
	private int    ExchangePoint;
	private int    FaceValue;
	private int    State;
	private int    GiftType;
	private String GiftName;
	private String GiftImage;
	/**
	 * CreatedDate and ExpriedDate are kept as text, so any ordering or expiry comparison has to
	 * parse them outside this class.
	 */
	private String CreatedDate;
	private String ExpriedDate;
	/**
	 * Kept as a String rather than a boolean, so callers compare its text and nothing here
	 * interprets it.
	 */
	private String IsCloseToEndDate;
	private String StateName;
	private String DepartmentAddress;
	/**
	 * Like IsCloseToEndDate, this flag is stored as text exactly as given.
	 */
	private String IsToStore;
	private String DepartmentName;
	/**
	 * Starts as an empty string, so getExchangeCode returns "" rather than null until a setter
	 * call replaces it.
	 */
	private String ExchangeCode="";
	private String CustomerAddress;
	private String CustomerName;
	private String CustomerPhone;
	private String Remark;
	
	public String getCustomerPointExchangeCode() {
		return CustomerPointExchangeCode;
	}


	public void setCustomerPointExchangeCode(String customerPointExchangeCode) {
		CustomerPointExchangeCode = customerPointExchangeCode;
	}


	public String getDepartmentAddress() {
		return DepartmentAddress;
	}


	public void setDepartmentAddress(String departmentAddress) {
		DepartmentAddress = departmentAddress;
	}


	public String getIsToStore() {
		return IsToStore;
	}


	public void setIsToStore(String isToStore) {
		IsToStore = isToStore;
	}


	public String getDepartmentName() {
		return DepartmentName;
	}


	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}


	public String getExchangeCode() {
		return ExchangeCode;
	}


	/**
	 * Accepts null, which then replaces the empty-string default, so after setExchangeCode(null)
	 * the getter returns null.
	 */
	public void setExchangeCode(String exchangeCode) {
		ExchangeCode = exchangeCode;
	}


	public String getCustomerAddress() {
		return CustomerAddress;
	}


	public void setCustomerAddress(String customerAddress) {
		CustomerAddress = customerAddress;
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


	public String getRemark() {
		return Remark;
	}


	public void setRemark(String remark) {
		Remark = remark;
	}


	public long getExchangeID() {
		return ExchangeID;
	}


	public void setExchangeID(long exchangeID) {
		ExchangeID = exchangeID;
	}


	public long getBranchID() {
		return BranchID;
	}


	public void setBranchID(long branchID) {
		BranchID = branchID;
	}


	public long getGiftID() {
		return GiftID;
	}


	public void setGiftID(long giftID) {
		GiftID = giftID;
	}


	public int getExchangeAmount() {
		return ExchangeAmount;
	}


	public void setExchangeAmount(int exchangeAmount) {
		ExchangeAmount = exchangeAmount;
	}


	public int getExchangeAmount1() {
		return ExchangeAmount1;
	}


	public void setExchangeAmount1(int exchangeAmount1) {
		ExchangeAmount1 = exchangeAmount1;
	}


	public int getExchangePoint() {
		return ExchangePoint;
	}


	public void setExchangePoint(int exchangePoint) {
		ExchangePoint = exchangePoint;
	}


	public int getFaceValue() {
		return FaceValue;
	}


	public void setFaceValue(int faceValue) {
		FaceValue = faceValue;
	}


	public int getState() {
		return State;
	}


	public void setState(int state) {
		State = state;
	}


	public int getGiftType() {
		return GiftType;
	}


	public void setGiftType(int giftType) {
		GiftType = giftType;
	}


	public String getGiftName() {
		return GiftName;
	}


	public void setGiftName(String giftName) {
		GiftName = giftName;
	}


	public String getGiftImage() {
		return GiftImage;
	}


	public void setGiftImage(String giftImage) {
		GiftImage = giftImage;
	}


	public String getCreatedDate() {
		return CreatedDate;
	}


	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}


	public String getExpriedDate() {
		return ExpriedDate;
	}


	public void setExpriedDate(String expriedDate) {
		ExpriedDate = expriedDate;
	}


	public String getIsCloseToEndDate() {
		return IsCloseToEndDate;
	}


	public void setIsCloseToEndDate(String isCloseToEndDate) {
		IsCloseToEndDate = isCloseToEndDate;
	}


	public String getStateName() {
		return StateName;
	}


	public void setStateName(String stateName) {
		StateName = stateName;
	}


	/**
	 * Does nothing beyond the field initializers, so a new record has ExchangeCode "" and every
	 * other field at its Java default.
	 */
	public CostomerPointExchangeRecordVO() {
	}

}
