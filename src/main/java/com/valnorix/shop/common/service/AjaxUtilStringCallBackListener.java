/*
 * Receives the raw response text on success, or a ServiceException on failure.
 */
package com.valnorix.shop.common.service;

import com.valnorix.shop.common.service.exception.ServiceException;

public interface AjaxUtilStringCallBackListener {

	public void onSuccess(String result);

	public void onFailure(ServiceException error);
}
