package com.valnorix.shop.cart.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;

/**
 * 获取银联tn的回调
 */
public interface UnionPayServiceGetTnCallBackListener {

    void onSuccess(ResultBusinessVO<String> result);

    void onFailure(ServiceException error);
}
