/*
 * Callback contract for the promotion list request: onSuccess receives one page of promotions with
 * its paging fields, and onFailure receives a ServiceException.
 */
package com.valnorix.shop.promotions.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.promotions.vo.PromotionsListPagerVO;

/**
 * 活动列表接口回调接口
 *
 */
public interface PromotionsServiceGetListCallBackListener {
	void onSuccess(ResultBusinessVO<PromotionsListPagerVO> vo);
	void onFailure(ServiceException ex);
}
