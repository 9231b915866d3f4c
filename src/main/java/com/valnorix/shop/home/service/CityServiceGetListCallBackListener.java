/*
 * Receives the city list result: on success the wrapped city list plus a separate list of city
 * states, and on failure a ServiceException.
 */
package com.valnorix.shop.home.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.home.vo.CityStateVO;
import com.valnorix.shop.home.vo.CityVO;

import java.util.List;

public interface CityServiceGetListCallBackListener {
	public void OnSuccess(ResultBusinessVO<List<CityVO>> resultBusinessVO,List<CityStateVO> cityStateVOs);

	public void OnFailure(ServiceException exception);
}
