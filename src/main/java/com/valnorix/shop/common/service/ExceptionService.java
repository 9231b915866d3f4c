/*
 * Submits an ExceptionVO and reports the outcome to a listener registered beforehand through the
 * setter.
 */
package com.valnorix.shop.common.service;

import com.valnorix.shop.common.vo.ExceptionVO;

public interface ExceptionService {

	public void commit(ExceptionVO vo);

	void setExceptionCommitCallBackListener(
			ExceptionCommitCallBackListener exceptionCommitCallBackListener);
}
