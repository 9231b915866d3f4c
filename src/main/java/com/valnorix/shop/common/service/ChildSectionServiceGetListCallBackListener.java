/*
 * Callback pair that delivers a ResultBusinessVO typed on ParentSectionVO on success, or a
 * ServiceException on failure.
 */
package com.valnorix.shop.common.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ParentSectionVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;

public interface ChildSectionServiceGetListCallBackListener {
	public void onSuccess(ResultBusinessVO<ParentSectionVO> resultVo);

	public void onFailure(ServiceException e);
}
