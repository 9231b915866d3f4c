/*
 * Receives the result of a related-products request: onSuccess gets a ResultBusinessVO wrapping
 * the product list, and onFailure gets the ServiceException.
 */
package com.valnorix.shop.product.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.product.vo.ProductInfoVO;

import java.util.List;

/**
 * 相关产品回调函数
 *
 *
 */
public interface InterestedProdsCallBackListener {
    public void onSuccess(ResultBusinessVO<List<ProductInfoVO>> result);
    public void onFailure(ServiceException err);
}
