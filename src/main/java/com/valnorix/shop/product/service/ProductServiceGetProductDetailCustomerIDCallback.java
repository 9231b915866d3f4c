/*
 * Callback pair for a customer-specific product lookup; onSuccess receives the
 * ProductInfoCustomerID_VO directly, without a ResultBusinessVO wrapper.
 */
package com.valnorix.shop.product.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.product.vo.ProductInfoCustomerID_VO;

/**
 * 此接口访问返回的回调函数
 */
public interface ProductServiceGetProductDetailCustomerIDCallback {
	public void onSuccess(ProductInfoCustomerID_VO orderPrepareVO);
	public void onFailure(ServiceException err);
}
