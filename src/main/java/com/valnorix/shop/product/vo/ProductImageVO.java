/*
 * Serializable bean for one product picture. It holds only the file-name string and is kept in
 * ProductDetailVO's image list.
 */
package com.valnorix.shop.product.vo;

import java.io.Serializable;

/**
 * 商品图片
 */
@SuppressWarnings("serial")
public class ProductImageVO implements Serializable {

	private String FileName; // 图片地址

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}
}
