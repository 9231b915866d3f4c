/*
 * Holds one customer address: contact name and phone, address text, coordinates, city, roads,
 * business area, mall, intersection, tag and notes. Several text fields start as "" while the rest
 * start as null, and only getDelBackNote turns a stored null into "". No serialVersionUID is
 * declared, so the JVM derives one from the field layout and any field change alters it.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;

public class CustomerAddressVO implements Serializable{
	/**
	 *客户名称
	 */
	private String CustomerName;
	/**
	 *客户电话
	 */
	private String CustomerPhone;
	
	/**
	 *地址头
	 */
	private String AddressHeader;
	/**
	 *地址
	 */
	private String Address;
	/**
	 *经度
	 */
	private String Longitude;
	/**
	 *纬度
	 */
	private String Latitude;
	/**
	 *地址补充信息
	 */
	private String AddressAdditionalInfo = "";
	/**
	 *描述
	 */
	private String Description = "";
	/**
	 *用户ID
	 */
	private long UserID;
	/**
	 *客户ID
	 */
	private long CustomerID;
	/**
	 *地址ID
	 */
	private long ID;
	/**
	 *城市代码
	 */
	private String CityCode = "";
	/**
	 *城市名称
	 */
	private String CityName = "";
	/**
	 *送货评语
	 */
	private String DelBackNote = "";

	/**
	 *道路id1
	 */
	private long RoadID1;
	/**
	 *道路名称1
	 */
	private String RoadName1 = "";
	/**
	 *道路id2
	 */
	private long RoadID2;
	/**
	 *道路名称2
	 */
	private String RoadName2 = "";

	/**
	 *商圈id
	 */
	private long BusinessID;
	/**
	 *商圈名称
	 */
	private String BusinessName = "";

	/**
	 *扩展信息
	 */
	private String ExtendInfo = "";

	/**
	 *商场id
	 */
	private long mallID;

	/**
	 * Like every other numeric ID here, mallID reads 0 until set.
	 */
	public long getMallID() {
		return mallID;
	}

	public void setMallID(long mallID) {
		this.mallID = mallID;
	}

	/**
	 * IntersectionID is declared below its accessors; field order does not matter in Java, and the
	 * field starts at 0.
	 */
	public long getIntersectionID() {
		return IntersectionID;
	}

	public void setIntersectionID(long intersectionID) {
		IntersectionID = intersectionID;
	}

	/**
	 *十字路口id
	 */
	private long IntersectionID;

	/**
	 *标签
	 */
	private String Tag;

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

	public String getAddressHeader() {
		return AddressHeader;
	}

	public void setAddressHeader(String addressHeader) {
		AddressHeader = addressHeader;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	/**
	 * Longitude and Latitude are kept as text with no default, so callers must handle null and
	 * parse the text into numbers themselves.
	 */
	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public long getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(long customerID) {
		CustomerID = customerID;
	}

	/**
	 * ID, UserID and CustomerID all start at 0, so an address that was never filled reads ID 0.
	 */
	public long getID() {
		return ID;
	}

	public void setID(long id) {
		ID = id;
	}

	/**
	 * CityCode starts as "", but after setCityCode(null) this getter returns null, because only
	 * DelBackNote has a null guard.
	 */
	public String getCityCode() {
		return CityCode;
	}

	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}

	public String getDelBackNote() {
		return DelBackNote == null ? "" : DelBackNote; //未赋值时返回空字符串
	}

	/**
	 * Storing null is allowed, and the getter still reports "", so callers cannot tell an explicit
	 * null from an empty note.
	 */
	public void setDelBackNote(String careBackNote) {
		DelBackNote = careBackNote;
	}

	/**
	 * Road IDs start at 0 and road names start at "", so an unfilled road reads as ID 0 with an
	 * empty name.
	 */
	public long getRoadID1() {
		return RoadID1;
	}

	public void setRoadID1(long roadID1) {
		RoadID1 = roadID1;
	}

	public long getRoadID2() {
		return RoadID2;
	}

	public void setRoadID2(long roadID2) {
		RoadID2 = roadID2;
	}

	public long getBusinessID() {
		return BusinessID;
	}

	public void setBusinessID(long businessID) {
		BusinessID = businessID;
	}

	public String getAddressAdditionalInfo()
	{
		return AddressAdditionalInfo;
	}

	public void setAddressAdditionalInfo(String addressAdditionalInfo)
	{
		AddressAdditionalInfo = addressAdditionalInfo;
	}

	public long getUserID()
	{
		return UserID;
	}

	public void setUserID(long userID)
	{
		UserID = userID;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getRoadName1() {
		return RoadName1;
	}

	public void setRoadName1(String roadName1) {
		RoadName1 = roadName1;
	}

	public String getRoadName2() {
		return RoadName2;
	}

	public void setRoadName2(String roadName2) {
		RoadName2 = roadName2;
	}

	public String getBusinessName() {
		return BusinessName;
	}

	public void setBusinessName(String businessName) {
		BusinessName = businessName;
	}

	public String getExtendInfo() {
		return ExtendInfo;
	}

	public void setExtendInfo(String extendInfo) {
		ExtendInfo = extendInfo;
	}

	/**
	 * Tag has no initializer, so it returns null until set.
	 */
	public String getTag() {
		return Tag;
	}

	public void setTag(String tag) {
		Tag = tag;
	}

}
