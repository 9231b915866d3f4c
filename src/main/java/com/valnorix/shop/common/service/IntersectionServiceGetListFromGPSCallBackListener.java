/*
 * Callback pair that delivers a ResultBusinessVO holding an InterSectionVO on success, or a
 * ServiceException on failure.
 */
package com.valnorix.shop.common.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.InterSectionVO;

public interface IntersectionServiceGetListFromGPSCallBackListener {

	public void onSuccess(ResultBusinessVO<InterSectionVO> resultVo);

	public void onFailure(ServiceException e);
}
