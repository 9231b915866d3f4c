/*
 * Receives a help content result: OnSuccess with one HtmlContentVO in a ResultBusinessVO, or
 * OnFailure with a ServiceException.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.HtmlContentVO;

public interface HelpCenterCallBackListener {
	public void OnSuccess(ResultBusinessVO<HtmlContentVO> itemDetail);
	public void OnFailure(ServiceException ex);
}
