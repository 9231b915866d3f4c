/*
 * Callback for loading point gift details: onSuccess receives a result wrapping a list of
 * PointGiftDetailVO, and onFailure receives the ServiceException.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.PointGiftDetailVO;

import java.util.List;

public interface CustomerPointGiftDetailCallBackListener {

    /*連線成功*/
    void onSuccess(ResultBusinessVO<List<PointGiftDetailVO>> result);

    /*連線失敗*/
    void onFailure(ServiceException e);

}
