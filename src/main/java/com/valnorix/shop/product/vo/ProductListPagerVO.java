/*
 * Holds one page of a product listing: the paging counters, the products and categories for that
 * page, and a coupon type. The four counters are independent ints, and nothing here derives
 * PageCount from RecordCount and PageSize. The lists are stored and returned as the same
 * references that were passed in.
 */
package com.valnorix.shop.product.vo;

import java.util.List;

public class ProductListPagerVO {
	private int RecordCount;
	private int PageCount;
	private int PageIndex;
	private int PageSize;

	/**
	 * Null until setListProduct is called.
	 */
	private List<ProductVO> listProduct;
	private List<CategoryVO> listCategory;
	private CouponType couponType;

	public int getRecordCount() {
		return RecordCount;
	}

	public CouponType getCouponType() {
		return couponType;
	}

	public void setCouponType(CouponType couponType) {
		this.couponType = couponType;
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

	public List<ProductVO> getListProduct() {
		return listProduct;
	}

	public void setListProduct(List<ProductVO> listProduct) {
		this.listProduct = listProduct;
	}

	public List<CategoryVO> getListCategory() {
		return listCategory;
	}

	public void setListCategory(List<CategoryVO> listCategory) {
		this.listCategory = listCategory;
	}

}
