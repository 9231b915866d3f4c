/*
 * Callback for the invalid promotion lookup: success carries local cart product rows in a
 * ResultBusinessVO, and failure carries a ServiceException.
 */
package com.valnorix.shop.cart.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.greendao.LocalCartItemProduct;

import java.util.List;

/**
 * 获取失效促销的回调
 */
public interface CartServiceGetInvaidPromotionCallBackListener {
    void onSuccess(ResultBusinessVO<List<LocalCartItemProduct>> result);

    void onFailure(ServiceException error);
}
