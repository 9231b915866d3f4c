package com.valnorix.shop.product.vo;

/**
 * 获取商品列表可用库存VO
 */
public class ProductListUUStockVO {
	// SKU
	private long ProductVariantID;

	// 库存
	private int UUStockQty;

	/**
	 * @return the productVariantID
	 */
	public long getProductVariantID() {
		return ProductVariantID;
	}

	/**
	 * @param productVariantID
	 *            the productVariantID to set
	 */
	public void setProductVariantID(long productVariantID) {
		ProductVariantID = productVariantID;
	}

	/**
	 * @return the uUStockQty
	 */
	public int getUUStockQty() {
		// Zero is also the value when no stock was set, so it cannot tell missing data apart from
		// none in stock.
		return UUStockQty;
	}

	/**
	 * @param uUStockQty
	 *            the uUStockQty to set
	 */
	public void setUUStockQty(int uUStockQty) {
		UUStockQty = uUStockQty;
	}

}
