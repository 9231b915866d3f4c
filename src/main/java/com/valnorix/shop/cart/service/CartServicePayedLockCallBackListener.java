/*
 * Callback for a payment lock step: success gets a plain string, and failure gets a
 * ServiceException.
 */
package com.valnorix.shop.cart.service;

import com.valnorix.shop.common.service.exception.ServiceException;

/**
 * 支付锁定的回调
 */
public interface CartServicePayedLockCallBackListener {
    void onFailure(ServiceException error);

    void onSuccess(String result);
}
