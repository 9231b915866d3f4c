/*
 * Receives the outcome of a favourite update: onSuccess with a boolean result, or onFailure with a
 * ServiceException.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;

public interface FavouriteServiceUpdateCallBackListener
{
	public void onSuccess(ResultBusinessVO<Boolean> data);
	public void onFailure(ServiceException ex);
}
