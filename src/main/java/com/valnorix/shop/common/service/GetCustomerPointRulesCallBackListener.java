/*
 * Callback pair that delivers a ResultBusinessVO holding a list of CustomerPointRuleVO on success,
 * or a ServiceException on failure.
 */
package com.valnorix.shop.common.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.CustomerPointRuleVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;

import java.util.List;

public interface GetCustomerPointRulesCallBackListener {
	public void onSuccess(ResultBusinessVO<List<CustomerPointRuleVO>> resultVo);

	public void onFailure(ServiceException e);
}
