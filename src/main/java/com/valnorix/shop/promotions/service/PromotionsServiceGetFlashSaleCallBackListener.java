/*
 * Callback contract for the flash sale request: onSuccess receives the list of flash sale
 * promotions with code and message, and onFailure receives a ServiceException.
 */
package com.valnorix.shop.promotions.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.promotions.vo.NewPromotionsVO;

import java.util.List;

/**
 * 秒杀抢购接口回调接口
 *
 */
public interface PromotionsServiceGetFlashSaleCallBackListener {
	void onSuccess(ResultBusinessVO<List<NewPromotionsVO>> vo);
	void onFailure(ServiceException ex);
}
