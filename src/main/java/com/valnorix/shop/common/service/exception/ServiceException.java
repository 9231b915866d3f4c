package com.valnorix.shop.common.service.exception;

import com.valnorix.shop.common.service.vo.ErrorVO;

/**
 * Failure of a service call; getMessage() gives the ErrorVO's error message.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceException(ErrorVO errorVO) {
		// A null ErrorVO gives a null message instead of a NullPointerException.
		super(errorVO == null ? null : errorVO.getErrormessage());
	}
}
