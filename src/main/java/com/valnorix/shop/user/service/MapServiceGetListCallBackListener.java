/*
 * Receives a paged map list: OnSuccess with a MapListPagerVO in a ResultBusinessVO, or OnFailure
 * with a ServiceException.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.MapListPagerVO;

public interface MapServiceGetListCallBackListener {
	public void OnSuccess(ResultBusinessVO<MapListPagerVO> data);
	public void OnFailure(ServiceException ex);
}
