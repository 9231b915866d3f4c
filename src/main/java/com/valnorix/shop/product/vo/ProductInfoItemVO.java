/*
 * Serializable bean for one row of the specification table, pairing a parameter name with its
 * value. ProductDetailVO keeps these rows in its listInfoItem list.
 */
package com.valnorix.shop.product.vo;

import java.io.Serializable;

/**
 * 商品规格参数
 */
@SuppressWarnings("serial")
public class ProductInfoItemVO implements Serializable {

	private String Name; // 参数名
	private String SpecificOption; // 参数值

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getSpecificOption() {
		return SpecificOption;
	}

	public void setSpecificOption(String specificOption) {
		SpecificOption = specificOption;
	}
}
