/*
 * Receives the delivery time limit result: a ResultBusinessVO carrying one ShippingTimeLimitVO on
 * success, or the ServiceException on failure.
 */
package com.valnorix.shop.product.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.product.vo.ShippingTimeLimitVO;

/**
 * 商品获取配送时间类别回调函数
 *
 *
 */
public interface TimeLimitCallBackListener {
    public void onSuccess(ResultBusinessVO<ShippingTimeLimitVO> result);
    public void onFailure(ServiceException err);

}
