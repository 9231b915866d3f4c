/*
 * Callback for cart sync. Both methods take an int type next to the result, so one listener can
 * handle several kinds of sync operation.
 */
package com.valnorix.shop.cart.service;

import com.valnorix.shop.cart.vo.CartSyncBackVO;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;

/**
 * 购物车的回调
 */
public interface CartServiceSyncCallBackListener {
    void onSuccess(ResultBusinessVO<CartSyncBackVO> result, int type);

    void onFailure(ServiceException error, int type);
}
