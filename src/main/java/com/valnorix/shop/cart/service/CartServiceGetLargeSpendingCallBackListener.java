/*
 * Callback for the large spending lookup: success carries a list of LargeSpendingItemVO in a
 * ResultBusinessVO, and failure carries a ServiceException.
 */
package com.valnorix.shop.cart.service;

import com.valnorix.shop.cart.vo.LargeSpendingItemVO;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;

import java.util.List;

/**
 * 获取大满赠金额的回调
 */
public interface CartServiceGetLargeSpendingCallBackListener {
    void onSuccess(ResultBusinessVO<List<LargeSpendingItemVO>> data);

    void onFailure(ServiceException error);
}
