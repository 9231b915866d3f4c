/*
 * Callback contract for the promotion detail request: onSuccess receives the parsed detail with
 * code and message, and onFailure receives a ServiceException.
 */
package com.valnorix.shop.promotions.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.promotions.vo.PromoDetailVO;

/**
 * 活动详情接口回调接口
 *
 */
public interface PromotionServiceGetDetailCallBackListener {
	void onSuccess(ResultBusinessVO<PromoDetailVO> vo);
	void onFailure(ServiceException ex);
}
