package com.valnorix.shop.product.vo;

/**
 * 商品搜索排序规则，名称即提交给服务端的OrderBy值
 */
public enum OrderByEnum {

	/**
	 * 价格
	 */
	RetailUnitPrice,
	/**
	 * 销量
	 */
	Qty;
}
