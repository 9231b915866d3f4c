/*
 * Receives district results: OnSuccess with a list of DistrictVO in a ResultBusinessVO, or
 * OnFailure with a ServiceException.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.DistrictVO;

import java.util.List;

public interface MapServiceGetDistrictCallBackListener {
	public void OnSuccess(ResultBusinessVO<List<DistrictVO>> data);
	public void OnFailure(ServiceException ex);
}
