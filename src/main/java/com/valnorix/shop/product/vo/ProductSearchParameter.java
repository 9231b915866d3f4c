package com.valnorix.shop.product.vo;

import com.valnorix.shop.common.service.NameValuePair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Search criteria for product listing; defaults give page 1 of 50 items with 175 by 175 images.
 */
public class ProductSearchParameter implements Serializable {
	// 商品分类
	private String ProductCategory;
	// 品牌
	private String Brand;
	// 关键字
	private String Keyword;
	// 标签
	private String TagSearchKey;
	// 产地
	private String PlaceOfOrigin;

	// 页索引
	private int PageIndex = 1;
	// 页大小
	private int PageSize = 50;
	// 排序规则
	private OrderByEnum OrderBy;
	// 排序方向
	private SortDirectionEnum Sort;
	// 宽
	private int Width = 175;
	// 高
	private int Height = 175;

	/**
	 * Both price bounds default to 0.0 and are not checked against each other, so a zero may need
	 * treating as no limit.
	 */
	private double MaxPrice;

	private double MinPrice;

	// 优惠券
	private String promotionCouponCode;

	// 是否选择左边品类
	private boolean IsSelectCategory;

	// 商品搜索条件集合
	private List<NameValuePair> nvps = new ArrayList<NameValuePair>();

	public ProductSearchParameter() {

	}

	/**
	 * Only sets the category; all other fields keep their defaults.
	 */
	public ProductSearchParameter(String productCategory) {
		this.setProductCategory(productCategory);
	}

	/**
	 * @return the promotionCouponCode
	 */
	public String getPromotionCouponCode() {
		return promotionCouponCode;
	}

	/**
	 * @param promotionCouponCode
	 *            the promotionCouponCode to set
	 */
	public void setPromotionCouponCode(String promotionCouponCode) {
		this.promotionCouponCode = promotionCouponCode;
	}

	/**
	 * @return the brand
	 */
	public String getBrand() {
		return Brand;
	}

	/**
	 * @param brand
	 *            the brand to set
	 */
	public void setBrand(String brand) {
		Brand = brand;
	}

	/**
	 * @return the productCategory
	 */
	public String getProductCategory() {
		return ProductCategory;
	}

	/**
	 * @param productCategory
	 *            the productCategory to set
	 */
	public void setProductCategory(String productCategory) {
		ProductCategory = productCategory;
	}

	/**
	 * @return the placeOfOrigin
	 */
	public String getPlaceOfOrigin() {
		return PlaceOfOrigin;
	}

	/**
	 * @param placeOfOrigin
	 *            the placeOfOrigin to set
	 */
	public void setPlaceOfOrigin(String placeOfOrigin) {
		PlaceOfOrigin = placeOfOrigin;
	}

	/**
	 * @return the tagSearchKey
	 */
	public String getTagSearchKey() {
		return TagSearchKey;
	}

	/**
	 * @param tagSearchKey
	 *            the tagSearchKey to set
	 */
	public void setTagSearchKey(String tagSearchKey) {
		TagSearchKey = tagSearchKey;
	}

	/**
	 * @return the maxPrice
	 */
	public double getMaxPrice() {
		return MaxPrice;
	}

	/**
	 * @param maxPrice
	 *            the maxPrice to set
	 */
	public void setMaxPrice(double maxPrice) {
		MaxPrice = maxPrice;
	}

	/**
	 * @return the minPrice
	 */
	public double getMinPrice() {
		return MinPrice;
	}

	/**
	 * @param minPrice
	 *            the minPrice to set
	 */
	public void setMinPrice(double minPrice) {
		MinPrice = minPrice;
	}

	/**
	 * @return the pageIndex
	 */
	public int getPageIndex() {
		return PageIndex;
	}

	/**
	 * @param pageIndex
	 *            the pageIndex to set
	 */
	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return PageSize;
	}

	/**
	 * @param pageSize
	 *            the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	/**
	 * @return the orderBy
	 */
	public OrderByEnum getOrderBy() {
		return OrderBy;
	}

	/**
	 * @param orderBy
	 *            the orderBy to set
	 */
	public void setOrderBy(OrderByEnum orderBy) {
		OrderBy = orderBy;
	}

	/**
	 * @return the sort
	 */
	public SortDirectionEnum getSort() {
		return Sort;
	}

	/**
	 * @param sort
	 *            the sort to set
	 */
	public void setSort(SortDirectionEnum sort) {
		Sort = sort;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return Width;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void setWidth(int width) {
		Width = width;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return Height;
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public void setHeight(int height) {
		Height = height;
	}

	/**
	 * @return the keyword
	 */
	public String getKeyword() {
		return Keyword;
	}

	/**
	 * @param keyword
	 *            the keyword to set
	 */
	public void setKeyword(String keyword) {
		Keyword = keyword;
	}

	/**
	 * @return the isSelectCategory
	 */
	public boolean getIsSelectCategory() {
		return IsSelectCategory;
	}

	/**
	 * @param isSelectCategory
	 *            the isSelectCategory to set
	 */
	public void setIsSelectCategory(boolean isSelectCategory) {
		IsSelectCategory = isSelectCategory;
	}

	/**
	 * Appends to existing conditions, so repeated calls accumulate and duplicates are kept.
	 * Passing null clears every condition instead, which is the only way to empty the list here.
	 */
	public void addNvps(List<NameValuePair> nvpList) {
		if (nvpList != null) {
			this.nvps.addAll(nvpList);
		} else {
			this.nvps.clear();
		}
	}

	/**
	 * @return the nvps
	 */
	public List<NameValuePair> getNvps() {
		// Returns the live list, so changes by the caller alter this object's conditions.
		return nvps;
	}

}
