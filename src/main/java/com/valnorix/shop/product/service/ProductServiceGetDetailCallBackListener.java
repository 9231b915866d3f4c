/*
 * Receives a product detail request's result: onSuccess gets a ResultBusinessVO wrapping one
 * ProductDetailVO, and onFailure gets the ServiceException.
 */
package com.valnorix.shop.product.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.product.vo.ProductDetailVO;

/**
 * 商品获取详情回调函数
 */
public interface ProductServiceGetDetailCallBackListener {
    public void onSuccess(ResultBusinessVO<ProductDetailVO> result);
    public void onFailure(ServiceException err);

}
