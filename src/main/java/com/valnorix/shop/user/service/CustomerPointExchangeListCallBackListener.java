/*
 * Callback for loading point exchange records: onSuccess receives a result wrapping a list of
 * CostomerPointExchangeRecordVO, and onFailure receives the ServiceException describing the
 * failure.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.CostomerPointExchangeRecordVO;

import java.util.List;

public interface CustomerPointExchangeListCallBackListener {

    /*連線成功*/
    void onSuccess(ResultBusinessVO<List<CostomerPointExchangeRecordVO>> result);

    /*連線失敗*/
    void onFailure(ServiceException e);

}
