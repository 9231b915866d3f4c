/*
 * Contract to fetch a message and code and report them through a registered
 * CodeMessageCallBackListener.
 */
package com.valnorix.shop.home.service;

/**
 * Verification接口
 */
public interface CodeMessageService {
	public void getMessageAndCode();

	public void setCodeMessageCallBackListener(
			CodeMessageCallBackListener codeMessageCallBackListener);
}
