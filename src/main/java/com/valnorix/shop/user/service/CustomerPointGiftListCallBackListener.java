/*
 * Callback for loading point gifts: onSuccess receives a result wrapping a list of
 * CustomerPointGiftVO, and onFailure receives the ServiceException.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.CustomerPointGiftVO;

import java.util.List;

public interface CustomerPointGiftListCallBackListener {

    /*連線成功*/
    void onSuccess(ResultBusinessVO<List<CustomerPointGiftVO>> result);

    /*連線失敗*/
    void onFailure(ServiceException e);

}
