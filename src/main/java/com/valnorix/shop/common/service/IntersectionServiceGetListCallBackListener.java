/*
 * Callback pair that delivers a ResultBusinessVO holding a list of RoadVO, together with a page
 * index and an intersection flag, or a ServiceException on failure.
 */
package com.valnorix.shop.common.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.RoadVO;

import java.util.List;

public interface IntersectionServiceGetListCallBackListener {

	public void onSuccess(ResultBusinessVO<List<RoadVO>> resultBusinessVO,
			int pageIndex, boolean IsIntersection);

	public void onFailure(ServiceException error);
}
