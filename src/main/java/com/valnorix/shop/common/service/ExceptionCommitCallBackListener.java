/*
 * Receives a ResultBusinessVO with a Boolean payload when a commit finishes, or a ServiceException
 * when it fails.
 */
package com.valnorix.shop.common.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;

public interface ExceptionCommitCallBackListener {

	public void OnSuccess(ResultBusinessVO<Boolean> resultVo);

	public void OnFailure(ServiceException e);
}
