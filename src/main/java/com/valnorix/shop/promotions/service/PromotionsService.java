/*
 * Contract for three promotion requests: list, detail and flash sale. Each request has a setter
 * for its listener and a request method that returns nothing. Results arrive later, and only
 * through the listener that is set when the reply comes.
 */
package com.valnorix.shop.promotions.service;

import com.valnorix.shop.promotions.vo.PromotionsSearchParameter;

/**
 * 活动列表业务层
 *
 */
public interface PromotionsService {
	void setServiceGetListCallBackListener(PromotionsServiceGetListCallBackListener getListCallBackListener);
	void getList(PromotionsSearchParameter parameter);
	void setServiceGetPromoDetail(PromotionServiceGetDetailCallBackListener promotionServiceGetDetailCallBackListener);
	void getPromoDetail(PromotionsSearchParameter parameter);
	void setPromotionsServiceGetFlashSaleCallBackListener(PromotionsServiceGetFlashSaleCallBackListener promotionsServiceGetFlashSaleCallBackListener);
	void getFlashSale(String platform);
}
