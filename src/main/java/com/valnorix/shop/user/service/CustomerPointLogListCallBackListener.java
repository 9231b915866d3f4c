/*
 * Callback for loading point log entries: onSuccess receives a result wrapping a list of
 * CustomerPointLogVO, and onFailure receives the ServiceException.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.CustomerPointLogVO;

import java.util.List;

public interface CustomerPointLogListCallBackListener {

    /*連線成功*/
    void onSuccess(ResultBusinessVO<List<CustomerPointLogVO>> result);

    /*連線失敗*/
    void onFailure(ServiceException e);

}
