/*
 * Receives a coupon list result: coupons, cash red packets (possibly null) and the used red-packet
 * count, or a ServiceException when the request or parsing fails.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.cart.vo.RedPacketVO;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.user.vo.CouponVO;

import java.util.List;

/**
 * 获取优惠券列表回调监听
 */
public interface PromotionCouponSeviceCallBackListener {
	public void OnSuccess(List<CouponVO> CouponVOs, List<RedPacketVO> RedPacketVOs, int CashUsedCount);
	public void OnFailure(ServiceException se);
}
