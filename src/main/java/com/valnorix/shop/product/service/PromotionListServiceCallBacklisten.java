/*
 * Callback pair for a promotion list request: onSuccess gets the ProductPromotionsVO list in a
 * ResultBusinessVO, and onFailure gets the ServiceException.
 */
package com.valnorix.shop.product.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.product.vo.ProductPromotionsVO;

import java.util.List;

public interface PromotionListServiceCallBacklisten {
	public void onSuccess(ResultBusinessVO<List<ProductPromotionsVO>> promotionlist);
	public void onFailure(ServiceException err);
}
