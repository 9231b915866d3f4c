package com.valnorix.shop.common.service.vo;

/**
 * Error carried by a ServiceException: a code, the message shown to the user (the exception's
 * message) and the kind of exception that caused it (e.g. "CommonException").
 */
public class ErrorVO {
	/**
	 * Only errormessage can be read back here; code and exceptiontype have setters only.
	 */
	private String code;
	private String errormessage;
	private String exceptiontype;

	public void setCode(String code) {
		this.code = code;
	}

	public String getErrormessage() {
		return errormessage;
	}

	public void setErrormessage(String errormessage) {
		this.errormessage = errormessage;
	}

	public void setExceptiontype(String exceptiontype) {
		this.exceptiontype = exceptiontype;
	}
}
