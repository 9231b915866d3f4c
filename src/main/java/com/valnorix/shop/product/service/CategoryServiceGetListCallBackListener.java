/*
 * Receives the outcome of a category list request: onSuccess gets the code, message and decoded
 * category list, and onFailure gets the wrapped error.
 */
package com.valnorix.shop.product.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.product.vo.CategoryVO;

import java.util.List;

/**
 * 商品获取类别回调函数
 */
public interface CategoryServiceGetListCallBackListener {
    public void onSuccess(ResultBusinessVO<List<CategoryVO>> result);
    public void onFailure(ServiceException err);
}
