/*
 * Address record for a picked location. It is either filled from an AMap PoiItem search result,
 * set field by field, or built as an entry that holds only a divider text. Coordinates are kept as
 * decimal strings and turned back into a LatLonPoint on demand.
 */
package com.valnorix.shop.map.vo;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

/**
 * 
 * 描述： POI地址对象
 */
public class POIAddressEntity {

	//分割
	String divider;

	String addressid;//ID
	String shortname;//短名称
	String receiveraddr;//收货人地址
	String pointlng;//经度坐标
	String pointlat;//纬度坐标
	String adcode;//行政区标识
	String cityName;//所在城市名
	//高德
	String poiid;//poiid
	String poiname;//地点名称
	String poitype;//地点分类
	String poiaddress;//地点地址

	PoiItem poiItem;//poi原始对象

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public POIAddressEntity() {
	}

	public PoiItem getPoiItem() {
		return poiItem;
	}

	public void setPoiItem(PoiItem poiItem) {
		this.poiItem = poiItem;
	}

	/**
	 * Copies the item's title into both poiname and shortname, and its snippet into both
	 * poiaddress and receiveraddr. The item itself is not stored, so getPoiItem stays null until
	 * setPoiItem is called. addressid, poitype and cityName also stay unset.
	 */
	public POIAddressEntity(PoiItem poiItem) {
		super();
		this.setPoiid(poiItem.getPoiId());
		// The "" + double join turns a latitude of 39.9 into "39.9", which getLatLonPoint parses
		// back.
		this.setPointlat(""+poiItem.getLatLonPoint().getLatitude());
		this.setPointlng(""+poiItem.getLatLonPoint().getLongitude());
		this.setPoiname(poiItem.getTitle());
		this.setShortname(poiItem.getTitle());
		this.setAdcode(poiItem.getAdCode());
		this.setPoiaddress(poiItem.getSnippet());
		this.setReceiveraddr(poiItem.getSnippet());
	}

	/**
	 * Builds a new point on each call. Both coordinate strings must hold numbers, so calling it on
	 * a divider-only entry, where they are null, throws.
	 */
	public LatLonPoint getLatLonPoint() {
		return new LatLonPoint(Double.parseDouble(getPointlat()), Double.parseDouble(getPointlng()));
	}

	public String getAddressid() {
		return addressid;
	}
	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}
	public String getShortname() {
		return shortname;
	}
	public void setShortname(String shortname) {
		this.shortname = shortname;
	}
	public String getReceiveraddr() {
		return receiveraddr;
	}
	public void setReceiveraddr(String receiveraddr) {
		this.receiveraddr = receiveraddr;
	}
	public String getPointlng() {
		return pointlng;
	}
	public void setPointlng(String pointlng) {
		this.pointlng = pointlng;
	}
	public String getPointlat() {
		return pointlat;
	}
	public void setPointlat(String pointlat) {
		this.pointlat = pointlat;
	}
	public String getAdcode() {
		return adcode;
	}
	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}




	public String getPoiid() {
		return poiid;
	}

	public void setPoiid(String poiid) {
		this.poiid = poiid;
	}

	public String getPoiname() {
		return poiname;
	}

	public void setPoiname(String poiname) {
		this.poiname = poiname;
	}

	public String getPoitype() {
		return poitype;
	}

	public void setPoitype(String poitype) {
		this.poitype = poitype;
	}

	public String getPoiaddress() {
		return poiaddress;
	}

	public void setPoiaddress(String poiaddress) {
		this.poiaddress = poiaddress;
	}

	public String getDivider() {
		return divider;
	}

	/**
	 * Every field except divider stays null.
	 */
	public POIAddressEntity(String divider) {
		this.divider = divider;
	}
}
