/*
 * Receives a product HTML request's result, delivered as a String inside ResultBusinessVO, or the
 * ServiceException on failure.
 */
package com.valnorix.shop.product.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;

/**
 * 商品获取html回调函数
 */
public interface ProductServiceGetHtmlCallBackListener {
    public void onSuccess(ResultBusinessVO<String> result);
    public void onFailure(ServiceException err);

}
