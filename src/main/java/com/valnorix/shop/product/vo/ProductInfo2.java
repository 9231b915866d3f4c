/*
 * Wraps the customer-info response. Its Table holds ProductInfoCustomerID_VO rows, the type that
 * ProductDetailVO's customer overload merges.
 */
package com.valnorix.shop.product.vo;

import java.util.List;

/**
 * 商品详情——客户相关信息的返回，Table 只有一行
 */
public class ProductInfo2 {

	private List<ProductInfoCustomerID_VO> Table;

	public List<ProductInfoCustomerID_VO> getTable() {
		return Table;
	}

	public void setTable(List<ProductInfoCustomerID_VO> table) {
		Table = table;
	}
}
