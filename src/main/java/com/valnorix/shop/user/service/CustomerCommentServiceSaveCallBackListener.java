/*
 * Receives a comment save outcome: OnSuccess gets a result whose Boolean data mirrors its success
 * status, and OnFailure gets the error.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;

public interface CustomerCommentServiceSaveCallBackListener {

    /*連線成功*/
    void OnSuccess(ResultBusinessVO<Boolean> result);

    /*連線失敗*/
    void OnFailure(ServiceException e);
}
