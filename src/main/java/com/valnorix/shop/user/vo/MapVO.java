/*
 * Describes one department location in a map search result: identifier, name, address, contact,
 * phone, coordinates, distance and an image path. It is Serializable and keeps every value exactly
 * as set.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;

/**
 * 门店地图搜索VO
 */
public class MapVO implements Serializable{
	private long DepartmentID;
	private String DepartmentName;
	private String Address;
	private String ContactName;
	private String OfficePhone;
	/**
	 * Coordinates are doubles here, whereas ExchangeClubGiftParams carries them as Strings, so
	 * passing one to the other needs a conversion such as String.valueOf.
	 */
	private double Longitude;
	private double Latitude;
	/**
	 * A whole number; any fractional distance has to be rounded or truncated by the caller before
	 * setDistance accepts it.
	 */
	private long Distance;
	private String ImagePath;

	public long getDepartmentID() {
		return DepartmentID;
	}

	public void setDepartmentID(long departmentID) {
		DepartmentID = departmentID;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getContactName() {
		return ContactName;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public String getOfficePhone() {
		return OfficePhone;
	}

	public void setOfficePhone(String officePhone) {
		OfficePhone = officePhone;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public long getDistance() {
		return Distance;
	}

	public void setDistance(long distance) {
		Distance = distance;
	}

	public String getImagePath() {return ImagePath; }

	public void setImagePath(String ImagePath) { this.ImagePath = ImagePath; }

}
