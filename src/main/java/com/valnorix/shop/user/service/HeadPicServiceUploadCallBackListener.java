/*
 * Receives an upload outcome: OnSuccess with the server's Code string, or OnFailure with a
 * ServiceException.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;

public interface HeadPicServiceUploadCallBackListener
{
	public void OnSuccess(ResultBusinessVO<String> data);
	public void OnFailure(ServiceException ex);
}
