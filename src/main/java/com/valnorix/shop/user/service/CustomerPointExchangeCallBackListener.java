/*
 * Callback for a point exchange: onSuccess receives a result carrying a Long, and onFailure
 * receives the ServiceException.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;

public interface CustomerPointExchangeCallBackListener {

    /*連線成功*/
    void onSuccess(ResultBusinessVO<Long> result);

    /*連線失敗*/
    void onFailure(ServiceException e);

}
