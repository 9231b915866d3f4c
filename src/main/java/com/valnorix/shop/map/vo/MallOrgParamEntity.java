/*
 * Plain holder for one merchant's delivery settings: time limit, fee, free-delivery amount,
 * minimum order amount and time, service phone and a hot flag. It has one getter and one setter
 * per field and does no checks or conversion.
 */
package com.valnorix.shop.map.vo;

/**
 * 
 * 描述： 商户参数
 */
public class MallOrgParamEntity {

	/**
	 * Every value, including money amounts and day counts, is stored as a String, so callers must
	 * parse it and handle null or non-numeric text themselves. The fields are package-private, so
	 * classes in this package can also read them directly.
	 */
	String id;//   				ID
	String orgid;// 				商户标识
	String sectioncataid;// 		片区分类
	String deliverlimitday;// 		配送时限（天）
	String delivercost;// 			配送费用
	String deliverfreeamount;//		免送费金额
	String deliverminamount;//		起送价格
	String deliverminitues;//		起送时间
	String servicephone;//			商户电话
	String ishot;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public String getSectioncataid() {
		return sectioncataid;
	}

	public void setSectioncataid(String sectioncataid) {
		this.sectioncataid = sectioncataid;
	}

	public String getDeliverlimitday() {
		return deliverlimitday;
	}

	public void setDeliverlimitday(String deliverlimitday) {
		this.deliverlimitday = deliverlimitday;
	}

	public String getDelivercost() {
		return delivercost;
	}

	public void setDelivercost(String delivercost) {
		this.delivercost = delivercost;
	}

	public String getDeliverfreeamount() {
		return deliverfreeamount;
	}

	public void setDeliverfreeamount(String deliverfreeamount) {
		this.deliverfreeamount = deliverfreeamount;
	}

	public String getDeliverminamount() {
		return deliverminamount;
	}

	public void setDeliverminamount(String deliverminamount) {
		this.deliverminamount = deliverminamount;
	}

	public String getDeliverminitues() {
		return deliverminitues;
	}

	public void setDeliverminitues(String deliverminitues) {
		this.deliverminitues = deliverminitues;
	}

	public String getServicephone() {
		return servicephone;
	}

	public void setServicephone(String servicephone) {
		this.servicephone = servicephone;
	}

	public String getIshot() {
		return ishot;
	}

	public void setIshot(String ishot) {
		this.ishot = ishot;
	}
}
