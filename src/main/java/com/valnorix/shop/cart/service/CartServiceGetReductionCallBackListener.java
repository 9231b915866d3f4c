/*
 * Callback for the cash reduction lookup. It uses the same LargeSpendingItemVO list type as the
 * large spending callback, so both results share one item shape.
 */
package com.valnorix.shop.cart.service;

import com.valnorix.shop.cart.vo.LargeSpendingItemVO;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;

import java.util.List;

/**
 * 获取减现的回调
 */
public interface CartServiceGetReductionCallBackListener {

    void onSuccess(ResultBusinessVO<List<LargeSpendingItemVO>> data);

    void onFailure(ServiceException error);
}
