/*
 * Receives a product list request's result: a ResultBusinessVO holding a ProductListPagerVO page
 * on success, or a ServiceException on failure.
 */
package com.valnorix.shop.product.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.product.vo.ProductListPagerVO;

/**
 * 商品获取列表回调函数
 */
public interface ProductServiceGetListCallBackListener {
    public void onSuccess(ResultBusinessVO<ProductListPagerVO> result);
    public void onFailure(ServiceException err);

}
