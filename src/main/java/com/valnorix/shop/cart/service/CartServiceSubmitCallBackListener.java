/*
 * Callback for order submission: success carries a string payload wrapped in ResultBusinessVO, and
 * failure carries a ServiceException.
 */
package com.valnorix.shop.cart.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;

/**
 * 提交订单的回调
 */
public interface CartServiceSubmitCallBackListener {
    void onSuccess(ResultBusinessVO<String> result);

    void onFailure(ServiceException error);
}
