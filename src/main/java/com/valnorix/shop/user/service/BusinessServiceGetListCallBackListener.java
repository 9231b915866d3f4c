/*
 * Receives a business-list outcome: OnSuccess gets the parsed list plus a showPop flag, which
 * getBusiness always sets true, and OnFailure gets the error.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.BusinessVO;

import java.util.List;

public interface BusinessServiceGetListCallBackListener {

    /*連線成功*/
    void OnSuccess(ResultBusinessVO<List<BusinessVO>> result, boolean showPop);

    /*連線失敗*/
    void OnFailure(ServiceException e);
}
