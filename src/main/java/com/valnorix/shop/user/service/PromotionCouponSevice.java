/*
 * Declares the coupon operations: listing the customer's coupons, listing coupons for a cart, and
 * binding a coupon code. Results go to listeners set through the setters, not to return values.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.cart.vo.CartItemSyncVO;

import java.util.List;

/**
 * 促销优惠券业务操作接口
 */
public interface PromotionCouponSevice {
	/**
	 * 获取优惠券列表
	 */
	public void GetList();
	/**
	 * 获取优惠券列表(购物车)
	 */
	public void GetListForShoppingCart(List<CartItemSyncVO> cartItemSyncVOs);
	
	public void setPromotionCouponGetListCallBackListener(PromotionCouponSeviceCallBackListener c);
	public void setPromotionCouponSeviceForShoppingCartCallBackListener(PromotionCouponSeviceCallBackListener c);
	
	/**
	 * 绑定优惠券到当前用户
	 * @param couponCode 优惠券编号
	 */
	public void bindCoupons(String couponCode);
	public void setBindCouponsServiceCartCallBackListener(BindCouponsService c);
	
}
