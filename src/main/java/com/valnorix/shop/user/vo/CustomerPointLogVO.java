/*
 * Holds one customer point log entry: a log ID, two int point values, a title and a creation date
 * kept as text. Every field only passes through its getter and setter, so unset ints read 0 and
 * unset strings read null.
 */
package com.valnorix.shop.user.vo;

public class CustomerPointLogVO{

    private  int CustomerPointLogID;
	private  int Point;
	private  int Point1;
	private String Title;
	private String CreatedDate;
	
	public int getCustomerPointLogID() {
		return CustomerPointLogID;
	}

	public void setCustomerPointLogID(int customerPointLogID) {
		CustomerPointLogID = customerPointLogID;
	}

	public int getPoint() {
		return Point;
	}

	public void setPoint(int point) {
		Point = point;
	}

	public int getPoint1() {
		return Point1;
	}

	public void setPoint1(int point1) {
		Point1 = point1;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

}
