/*
 * Receives the outcome of getRedPacketData: the cash red-packet list with the server's code and
 * message, or a ServiceException.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.cart.vo.RedPacketVO;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;

import java.util.List;

public interface RedPacketInfoCallBackListener {
	public void OnSuccess(ResultBusinessVO<List<RedPacketVO>> rs);
	public void OnFailure(ServiceException se);
}
