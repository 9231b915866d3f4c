/*
 * Serializable bean for the dt1 basic-info row. ProductDetailVO.addProductInfo copies all six of
 * its fields onto the shared ProductInfoVO and leaves the price and customer fields to the other
 * overloads.
 */
package com.valnorix.shop.product.vo;

import java.io.Serializable;

/**
 * 商品详情——基本信息（dt1）
 */
@SuppressWarnings("serial")
public class ProductInfoSelectDT1_VO implements Serializable {

	/**
	 * The dt7 row also carries this ID, so whichever of the two rows is merged last sets the
	 * product's stored ID.
	 */
	private long ProductVariantID; // SKU
	private String VariantName; // 商品名称
	private String ProductTypeKey; // 商品类型，PreSale为预售
	private String CategoryName; // 品类
	private String WarmPrompt; // 温馨提示
	private int FavoriteQty; // 喜欢人数

	public long getProductVariantID() {
		return ProductVariantID;
	}

	public void setProductVariantID(long productVariantID) {
		ProductVariantID = productVariantID;
	}

	public String getVariantName() {
		return VariantName;
	}

	public void setVariantName(String variantName) {
		VariantName = variantName;
	}

	public String getProductTypeKey() {
		return ProductTypeKey;
	}

	public void setProductTypeKey(String productTypeKey) {
		ProductTypeKey = productTypeKey;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public String getWarmPrompt() {
		return WarmPrompt;
	}

	public void setWarmPrompt(String warmPrompt) {
		WarmPrompt = warmPrompt;
	}

	public int getFavoriteQty() {
		return FavoriteQty;
	}

	public void setFavoriteQty(int favoriteQty) {
		FavoriteQty = favoriteQty;
	}
}
