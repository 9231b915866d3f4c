/*
 * Lets name display code read and write the pre-delivery flag, product type key and variant name
 * through one interface.
 */
package com.valnorix.shop.product.vo;

/**
 * 商品名称显示所需的公共属性（预售、预配送标签）
 */
public interface BaseProductVO {

	int getIsPreDel();

	void setIsPreDel(int isPreDel);

	String getProductTypeKey();

	void setProductTypeKey(String productTypeKey);

	String getVariantName();

	void setVariantName(String variantName);
}
