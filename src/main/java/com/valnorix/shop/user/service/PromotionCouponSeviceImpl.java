/*
 * Calls the promotion endpoints for coupon lists, cart coupons, coupon binding and cash red
 * packets, and turns their responses into value objects. Each request method builds a new
 * AjaxUtilImpl, registers an anonymous callback, then posts form parameters. The callback reads
 * the arrays named Table, Table1 and Table2 from the response data with the shared Gson instance.
 * Results go to listener fields filled by the setters; a listener that is still null when the
 * response arrives drops the outcome. Parse errors become a ServiceException of type
 * CommonException and are passed to OnFailure.
 */
package com.valnorix.shop.user.service;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.cart.vo.CartItemSyncVO;
import com.valnorix.shop.cart.vo.RedPacketVO;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.service.AjaxUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.service.vo.ErrorVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.user.vo.CouponVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销优惠券业务操作实现类
 */
public class PromotionCouponSeviceImpl implements PromotionCouponSevice {
	/**
	 * GetList and getRedPacketData both post to this endpoint and differ only in their parameters:
	 * PlatForm=Android versus ActivityType=Cash.
	 */
	private static final String urlGetList = AppConstant.SERVIC_URL + "promotion/PromotionCouponForCustomer.ashx";//获取优惠券列表
	private static final String urlGetListForShoppingCart = AppConstant.SERVIC_URL + "Promotion/PromotionCouponForShoppingCart.ashx";//获取优惠券列表(购物车)
	private static final String urlBindCoupons = AppConstant.SERVIC_URL+"Promotion/PromotionCouponBindCustomerID.ashx";//绑定方法
	
	/**
	 * Read only by GetList's callback, and read when the response arrives rather than when the
	 * request starts. getRedPacketData takes its listener as an argument instead.
	 */
	PromotionCouponSeviceCallBackListener	promotionCouponSeviceCallBackListener;
	/**
	 * Receives results of GetListForShoppingCart only.
	 */
	PromotionCouponSeviceCallBackListener	promotionCouponSeviceForShoppingCartCallBackListener;
	/**
	 * Receives results of bindCoupons only.
	 */
	BindCouponsService	bindCouponsService;

	@Override
	public void setPromotionCouponGetListCallBackListener(PromotionCouponSeviceCallBackListener c) {
		this.promotionCouponSeviceCallBackListener = c;
	}

	@Override
	public void setPromotionCouponSeviceForShoppingCartCallBackListener(PromotionCouponSeviceCallBackListener c) {
		this.promotionCouponSeviceForShoppingCartCallBackListener = c;
	}

	@Override
	public void setBindCouponsServiceCartCallBackListener(BindCouponsService c) {
		this.bindCouponsService = c;
	}

	/**
	 * 现金红包获取
	 * @param callBackListener
	 */
	public void getRedPacketData(final RedPacketInfoCallBackListener callBackListener) {
		// Not part of the PromotionCouponSevice interface, so callers need the implementation
		// type. The listener is captured per call, so each call reports to its own listener.
		AjaxUtil au = new AjaxUtilImpl();
		au.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			
			@Override
			public void onSuccess(ResultVO result) {
				if(callBackListener != null) {
					// The try also wraps OnSuccess itself, so an exception thrown inside the
					// listener comes back to the same listener through OnFailure. The same holds
					// in the other request methods.
					try {
						// Only Table is read. A missing Table gives a null list, because Gson
						// returns null for a null element, while a null data object throws and
						// ends in OnFailure.
						List<RedPacketVO> RedPacketVOs = AppConstant.GSON.fromJson(result.getData().get("Table"), new TypeToken<List<RedPacketVO>>() {}.getType());
						ResultBusinessVO<List<RedPacketVO>> rs =new ResultBusinessVO<List<RedPacketVO>>();
						rs.setCode(result.getCode());
						rs.setMsg(result.getMessage());
						rs.setData(RedPacketVOs);
						callBackListener.OnSuccess(rs);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO error = new ErrorVO();
						error.setErrormessage(e.getMessage());
						error.setExceptiontype("CommonException");
						callBackListener.OnFailure(new ServiceException(error));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (callBackListener != null) {
					callBackListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();	
		// No PlatForm parameter is sent here, unlike GetList.
		nameValuePairs.add(new BasicNameValuePair("ActivityType","Cash"));
		au.post(urlGetList, nameValuePairs);
	}
	
	/**
	 * 优惠券获取 (全部)
	 */
	@Override
	public void GetList() {
		AjaxUtil au = new AjaxUtilImpl();
		au.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			
			@Override
			public void onSuccess(ResultVO result) {
				if(promotionCouponSeviceCallBackListener != null) {
					try {
						//原子数据
						JsonObject jsonObject = result.getData();
						//优惠券
						List<CouponVO> CouponVOs = AppConstant.GSON.fromJson(jsonObject.get("Table"), new TypeToken<List<CouponVO>>() {}.getType());
						//现金红包
						List<RedPacketVO> RedPacketVOs = null;
						// Table1 and Table2 are optional here. Without them, the listener gets a
						// null red-packet list and a used count of 0.
						if(jsonObject.get("Table1") != null){
							RedPacketVOs = AppConstant.GSON.fromJson(jsonObject.get("Table1"), new TypeToken<List<RedPacketVO>>() {}.getType());
						}
						//已使用的现金红包数量
						int CashUsedCount = 0;
						// Table2 must be an array whose first object holds CashUsedCount; for
						// [{"CashUsedCount":"2"}] the count is 2. An empty array makes get(0)
						// throw, and a non-numeric value makes parseInt throw; both end in
						// OnFailure.
						if(jsonObject.get("Table2") != null){
							// getAsString() reads a JSON string value without its quotes, so
							// both "3" and a bare number such as 3 parse to 3.
							CashUsedCount = Integer.parseInt(jsonObject.get("Table2").getAsJsonArray().get(0).getAsJsonObject().get("CashUsedCount").getAsString());
						}
						promotionCouponSeviceCallBackListener.OnSuccess(CouponVOs, RedPacketVOs, CashUsedCount);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO error = new ErrorVO();
						error.setErrormessage(e.getMessage());
						error.setExceptiontype("CommonException");
						promotionCouponSeviceCallBackListener.OnFailure(new ServiceException(error));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (promotionCouponSeviceCallBackListener != null) {
					promotionCouponSeviceCallBackListener.OnFailure(e);
				}
			}
		});

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The list request sends only PlatForm=Android; no customer identifier is in the
		// parameters.
		nameValuePairs.add(new BasicNameValuePair("PlatForm", "Android"));
		au.post(urlGetList, nameValuePairs);
	}

	/**
	 * 优惠券获取 (购物车)
	 * @param cartItemSyncVOs 同步返回购物车对象 
	 */
	@Override
	public void GetListForShoppingCart(List<CartItemSyncVO> cartItemSyncVOs) {
		AjaxUtil au = new AjaxUtilImpl();
		au.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			
			@Override
			public void onSuccess(ResultVO result) {
				if(promotionCouponSeviceForShoppingCartCallBackListener != null) {
					// All three tables are read unconditionally here. A missing Table1 yields a
					// null red-packet list, but a missing or empty Table2 throws and turns the
					// whole response into OnFailure.
					try {
						//原子数据
						JsonObject jsonObject = result.getData();
						//优惠券
						List<CouponVO> CouponVOs = AppConstant.GSON.fromJson(jsonObject.get("Table"), new TypeToken<List<CouponVO>>() {}.getType());
						//现金红包
						List<RedPacketVO> RedPacketVOs = AppConstant.GSON.fromJson(jsonObject.get("Table1"), new TypeToken<List<RedPacketVO>>() {}.getType());
						//已使用的现金红包数量
						int CashUsedCount = Integer.parseInt(jsonObject.get("Table2").getAsJsonArray().get(0).getAsJsonObject().get("CashUsedCount").getAsString());
						promotionCouponSeviceForShoppingCartCallBackListener.OnSuccess(CouponVOs, RedPacketVOs, CashUsedCount);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO error = new ErrorVO();
						error.setErrormessage(e.getMessage());
						error.setExceptiontype("CommonException");
						promotionCouponSeviceForShoppingCartCallBackListener.OnFailure(new ServiceException(error));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (promotionCouponSeviceForShoppingCartCallBackListener != null) {
					promotionCouponSeviceForShoppingCartCallBackListener.OnFailure(e);
				}
			}
		});

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("PlatForm", "Android"));
		// The cart items are wrapped under ShoppingCartProduct; a list [a, b] is sent as
		// DataSet={"ShoppingCartProduct":[a,b]}. A null list is written by Gson as null inside
		// that object.
		String param = AppConstant.GSON.toJson(cartItemSyncVOs);
		nameValuePairs.add(new BasicNameValuePair("DataSet", "{\"ShoppingCartProduct\":"+param+"}"));
		au.post(urlGetListForShoppingCart, nameValuePairs);
	}

	/**
	 * 优惠券绑定 (到当前用户)
	 * @param couponCode 优惠券编号 
	 */
	@Override
	public void bindCoupons(String couponCode) {
		AjaxUtil au = new AjaxUtilImpl();
		au.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			
			@Override
			public void onSuccess(ResultVO result) {
				if(bindCouponsService != null) {
					try {
						ResultBusinessVO<List<CouponVO>> rv = new ResultBusinessVO<List<CouponVO>>();
						rv.setCode(result.getCode());
						rv.setMsg(result.getMessage());
						// Table is parsed only when the code is 1. For any other code, the
						// listener still gets OnSuccess, carrying the server's code and message
						// but no data, so callers must check the code.
						if (rv.getCode() == 1) {
							rv.setData(AppConstant.GSON.fromJson(result.getData().get("Table"),
									new TypeToken<List<CouponVO>>() {
									}.getType()));
						}
						bindCouponsService.OnSuccess(rv);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO error = new ErrorVO();
						error.setErrormessage(e.getMessage());
						error.setExceptiontype("CommonException");
						bindCouponsService.OnFailure(new ServiceException(error));
					}
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if (bindCouponsService != null) {
					bindCouponsService.OnFailure(e);
				}
			}
		});

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("PromotionCouponCode", couponCode));// 传入PromotionCouponCode
		// CorporationID is always the constant 1, whatever the caller passes.
		nameValuePairs.add(new BasicNameValuePair("CorporationID", String.valueOf(1)));// 传入CorporationID
		au.post(urlBindCoupons, nameValuePairs);
	}
}
