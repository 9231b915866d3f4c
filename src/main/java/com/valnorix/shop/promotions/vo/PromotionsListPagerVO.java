/*
 * Holds one page of PromotionsVO entries with its paging figures. PageCount is stored, not
 * computed from RecordCount and PageSize, so whoever fills the object must keep them consistent;
 * for example 23 records at a size of 10 give 3 pages.
 */
package com.valnorix.shop.promotions.vo;

import java.util.List;

public class PromotionsListPagerVO {
	private int RecordCount;
	private int PageCount;
	private int PageIndex;
	private int PageSize;
	private List<PromotionsVO> listPromotions;

	public int getRecordCount() {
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
		PageIndex = pageIndex;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	public List<PromotionsVO> getListPromotions() {
		return listPromotions;
	}

	public void setListPromotions(List<PromotionsVO> listPromotions) {
		this.listPromotions = listPromotions;
	}
}
