/*
 * Callback pair whose success method picks its type parameter per call, so any ResultBusinessVO
 * payload fits.
 */
package com.valnorix.shop.common.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;

public interface CommentCallBackListener {

	public <T> void OnSuccess(ResultBusinessVO<T> resultVo);

	public void OnFailure(ServiceException e);
}
