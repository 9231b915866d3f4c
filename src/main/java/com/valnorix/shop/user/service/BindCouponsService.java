/*
 * Callback pair for a coupon request: OnSuccess receives the result wrapping a coupon list, and
 * OnFailure receives the ServiceException.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.CouponVO;

import java.util.List;

public interface BindCouponsService {

    /*連線成功*/
    void OnSuccess(ResultBusinessVO<List<CouponVO>> result);

    /*連線失敗*/
    void OnFailure(ServiceException e);

}
