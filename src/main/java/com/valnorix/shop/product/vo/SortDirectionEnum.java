/*
 * Gives the two directions that ProductSearchParameter's Sort field can take.
 */
package com.valnorix.shop.product.vo;

public enum SortDirectionEnum {

	/**
	 * 升序
	 */
	ASC,
	/**
	 * 降序
	 */
	DESC;
}
