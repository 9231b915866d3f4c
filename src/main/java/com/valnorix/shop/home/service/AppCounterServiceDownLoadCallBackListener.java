/*
 * Callback pair that reports whether a download-count request succeeded or failed with a
 * ServiceException.
 */
package com.valnorix.shop.home.service;

import com.valnorix.shop.common.service.exception.ServiceException;

public interface AppCounterServiceDownLoadCallBackListener {
	public void OnSuccess();

	public void OnFailure(ServiceException exception);
}
