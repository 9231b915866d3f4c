/*
 * Serializable holder for a single product web HTML string, exposed through a plain getter and
 * setter.
 */
package com.valnorix.shop.product.handler;

import java.io.Serializable;

public class ProductInfoWebHtmlVO implements Serializable {

	String ProductWebHtml;

	public String getProductWebHtml() {
		return ProductWebHtml;
	}

	public void setProductWebHtml(String productWebHtml) {
		ProductWebHtml = productWebHtml;
	}
	
}
