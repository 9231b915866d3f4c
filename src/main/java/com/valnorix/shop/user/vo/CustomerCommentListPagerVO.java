/*
 * Holds one page of customer comments together with its record count, page count, page index and
 * page size as independent values. For example, setting RecordCount to 45 and PageSize to 20
 * leaves PageCount at 0, because nothing here derives 3.
 */
package com.valnorix.shop.user.vo;

import java.util.List;

public class CustomerCommentListPagerVO {

	private long	                RecordCount;
	private int	                PageCount;
	private int	                PageIndex;
	private int	                PageSize;
	/**
	 * The field is named List and typed List; in type positions the name still means the
	 * interface, and the setter stores the given list without copying it.
	 */
	private List<CustomerCommentVO>	List;

	public long getRecordCount() {
		return RecordCount;
	}

	public void setRecordCount(long recordCount) {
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

	public List<CustomerCommentVO> getList() {
		return List;
	}

	public void setList(List<CustomerCommentVO> list) {
		this.List = list;
	}
	
}
