/*
 * Holds one page of favorites: four paging counters and a DataSet wrapper whose public Table list
 * holds MyFavoriteVO rows.
 */
package com.valnorix.shop.user.vo;

import java.util.List;

/**
 * 我的收藏VO
 */
public class MyFavoriteListPagerVO {
	/// <summary>
	/// 每页数据条数
	/// </summary>
	private long PageSize;

	/// <summary>
	/// 当前页号
	/// </summary>
	private long PageIndex;

	/// <summary>
	/// 记录总数
	/// </summary>
	private long RecordCount;

	/// <summary>
	/// 总页数
	/// </summary>
	private long PageCount;

	/**
	 * The counters here are long, while MapListPagerVO uses int for the same four, so code shared
	 * between the two must widen or cast.
	 */
	private MyFavoriteList DataSet;
	/// <summary>
	/// 每页条目
	/// </summary>
	public static class MyFavoriteList {
		/**
		 * Public with no accessors and null until assigned, like DataSet itself.
		 */
		public List<MyFavoriteVO> Table;
	}

	public long getRecordCount() {
		return RecordCount;
	}

	public void setRecordCount(long RecordCount) {
		this.RecordCount = RecordCount;
	}

	public long getPageCount() {
		return PageCount;
	}

	public void setPageCount(long PageCount) {
		this.PageCount = PageCount;
	}

	public long getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(long PageIndex) {
		this.PageIndex = PageIndex;
	}

	public long getPageSize() {
		return PageSize;
	}

	public void setPageSize(long PageSize) {
		this.PageSize = PageSize;
	}

	public MyFavoriteList getDataSet() {
		return DataSet;
	}

	public void setDataSet(MyFavoriteList dataSet) {
		DataSet = dataSet;
	}
}
