/*
 * Receives product stock results: onSuccess gets the per-product ProductListUUStockVO list
 * together with a CustomerDiscountRate as two separate arguments, and onFailure gets the
 * ServiceException.
 */
package com.valnorix.shop.product.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.product.vo.CustomerDiscountRate;
import com.valnorix.shop.product.vo.ProductListUUStockVO;

import java.util.List;

/**
 * 商品库存获取回调函数
 *
 *
 */
public interface ProductServiceProductStockCallBackListener {
    public void onSuccess(List<ProductListUUStockVO> list,CustomerDiscountRate customerDiscountRate);
    public void onFailure(ServiceException err);

}
