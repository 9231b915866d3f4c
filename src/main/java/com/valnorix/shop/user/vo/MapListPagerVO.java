/*
 * Holds one page of department map results: four paging counters as int, and a DataSet wrapper
 * whose public Table field holds the MapVO rows.
 */
package com.valnorix.shop.user.vo;

import java.util.List;

/**
 * 门店地图搜索VO
 */
public class MapListPagerVO {
	/// <summary>
	/// 每页数据条数
	/// </summary>
	private int PageSize;

	/// <summary>
	/// 当前页号
	/// </summary>
	private int PageIndex;

	/// <summary>
	/// 记录总数
	/// </summary>
	private int RecordCount;

	/// <summary>
	/// 总页数
	/// </summary>
	private int PageCount;

	private MyMapList DataSet;
	/// <summary>
	/// 每页条目
	/// </summary>
	public static class MyMapList {
		/**
		 * Public and without accessors; it is null until assigned, so readers must check both
		 * DataSet and Table.
		 */
		public List<MapVO> Table;
	}

	/**
	 * Returns long although the field and its setter are int; the value is only widened, so it
	 * never exceeds the int range.
	 */
	public long getRecordCount() {
		return RecordCount;
	}

	public void setRecordCount(int RecordCount) {
		this.RecordCount = RecordCount;
	}

	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int PageCount) {
		this.PageCount = PageCount;
	}

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int PageIndex) {
		this.PageIndex = PageIndex;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int PageSize) {
		this.PageSize = PageSize;
	}

	public MyMapList getDataSet() {
		return DataSet;
	}

	public void setDataSet(MyMapList dataSet) {
		DataSet = dataSet;
	}
}
