/*
 * Plain holder for one business-district row: a long ID and the name that list views show.
 */
package com.valnorix.shop.user.vo;

/**
 * 商圈（按路口或城市查询的列表 Table）；PopBusinessView 列出其名称
 */
public class BusinessVO {
	/**
	 * 商圈id
	 */
	private long BusinessID;
	/**
	 * 商圈名称
	 */
	private String BusinessName = "";

	public long getBusinessID() {
		return BusinessID;
	}

	public void setBusinessID(long businessID) {
		BusinessID = businessID;
	}

	public String getBusinessName() {
		return BusinessName;
	}

	public void setBusinessName(String businessName) {
		BusinessName = businessName;
	}
}
