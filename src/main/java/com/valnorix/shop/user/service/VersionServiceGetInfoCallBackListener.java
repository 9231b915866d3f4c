package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.VersionVO;

/**
 * Receives the server's version information, or the failure.
 */
public interface VersionServiceGetInfoCallBackListener {
	public void onSuccess(ResultBusinessVO<VersionVO> result);
	public void onFailure(ServiceException e);
}
