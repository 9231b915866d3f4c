/*
 * Receives the user's invoice information as a list of InvoicesVO with the server's code and
 * message, or a ServiceException on failure.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.InvoicesVO;

import java.util.List;

/**
 * 用户发票信息获取回调监听
 */
public interface UserInvoicesInfoCallBackListener {
	public void OnSuccess(ResultBusinessVO<List<InvoicesVO>> resultAddressVOs);
	public void OnFailure(ServiceException se);
}
