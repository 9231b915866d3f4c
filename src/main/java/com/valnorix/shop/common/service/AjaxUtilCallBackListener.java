/*
 * Receives a parsed ResultVO on success, or a ServiceException for transport, parse or
 * special-code failures.
 */
package com.valnorix.shop.common.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultVO;

public interface AjaxUtilCallBackListener {

	public void onSuccess(ResultVO resultVo);

	public void onFailure(ServiceException error);
}
