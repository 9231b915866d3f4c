/*
 * Receives a JudgeUserVo result wrapped in a ResultBusinessVO through OnSuccess, or a
 * ServiceException through OnFailure.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.JudgeUserVo;

public interface JudgeUserCallBackListener {
	public void OnSuccess(ResultBusinessVO<JudgeUserVo> data);
	public void OnFailure(ServiceException ex);
}
