/*
 * Wraps one page of customer addresses: record count, page count, page index and page size, plus a
 * DataSet whose Table list holds the addresses. Each count is set independently, and nothing here
 * derives one from another.
 */
package com.valnorix.shop.user.vo;

import java.util.List;

public class CustomerAddressListPagerVO {

	private int	                  RecordCount;
	private int	                  PageCount;
	private int	                  PageIndex;
	private int	                  PageSize;
	private CustomerAddress	DataSet;

	/**
	 * Returns the int field widened to long while the setter still takes an int, so no count above
	 * Integer.MAX_VALUE can be stored.
	 */
	public long getRecordCount() {
		return RecordCount;
	}

	public void setRecordCount(int recordCount) {
		RecordCount = recordCount;
	}

	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}
	
	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.PageIndex = pageIndex;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		this.PageSize = pageSize;
	}

	public CustomerAddress getDataSet() {
		return DataSet;
	}

	public void setDataSet(CustomerAddress dataSet) {
		this.DataSet = dataSet;
	}

	public static class CustomerAddress{

		/**
		 * Public field with no accessors; it stays null until code assigns it directly.
		 */
		public List<CustomerAddressVO> Table;
	}
}
