/*
 * Signals registration success with no data, or failure as a ServiceException.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;

public interface UserRegisterCallBackListener {
	public void OnSuccess();
	public void OnFailure(ServiceException se);
}
