/*
 * Describes one picked or located place: its coordinates, address parts, distance from the current
 * position, and the receiver's name and phone. The four basic values are public fields that the
 * four-argument constructor fills and that can also be written directly, while the rest are
 * private and pass straight through their accessors. Being Serializable, the whole object can go
 * through Java serialization.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;

/**
 * 地图选点/定位得到的位置：坐标、地址和收货人信息
 */
public class PositionEntity implements Serializable {

	/**
	 * These four public fields also have accessors, so a write made either way is seen both ways.
	 */
	public double latitue;//纬度
	public double longitude;//经度
	public String address;//地点名称
	public String city;//所在城市名

	private String detailAddress;//详细地址（城市+区+街道）
	private String detailAddressWrite;//用户填写的门牌号等补充信息
	private String addressHeader;//地址抬头
	private String district;//区县
	private String nearRoadName;//附近道路
	/**
	 * An unset distance reads 0, the same as a point at the current position, so 0 alone does not
	 * show whether a distance was ever set.
	 */
	private int distance;//与当前位置的直线距离，单位米
	private String cityCode4Department;//门店所在城市编码
	private String customerName;//收货人
	private String customerPhone;//收货人电话

	/**
	 * Leaves both coordinates at 0.0 and every string null until the setters run.
	 */
	public PositionEntity() {
	}

	/**
	 * Only these four fields are set; the detail address, district, store city code, receiver and
	 * distance keep their defaults of null or 0.
	 */
	public PositionEntity(double latitue, double longitude, String address, String city) {
		this.latitue = latitue;
		this.longitude = longitude;
		this.address = address;
		this.city = city;
	}

	public double getLatitue() {
		return latitue;
	}

	public void setLatitue(double latitue) {
		this.latitue = latitue;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getDetailAddressWrite() {
		return detailAddressWrite;
	}

	public void setDetailAddressWrite(String detailAddressWrite) {
		this.detailAddressWrite = detailAddressWrite;
	}

	public String getAddressHeader() {
		return addressHeader;
	}

	public void setAddressHeader(String addressHeader) {
		this.addressHeader = addressHeader;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getNearRoadName() {
		return nearRoadName;
	}

	public void setNearRoadName(String nearRoadName) {
		this.nearRoadName = nearRoadName;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getCityCode4Department() {
		return cityCode4Department;
	}

	public void setCityCode4Department(String cityCode4Department) {
		this.cityCode4Department = cityCode4Department;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}
}
