package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;

/**
 * Callback for cancelling from the detail screen, where no list row is involved.
 */
public interface OrdersDetailCancelCallBackListener {
	/**
	 *  成功之后返回调用
	 * @param result  返回信息
	 */
	public void OnSuccess(ResultBusinessVO<Integer> result);

	/**
	 *  失败后调用
	 * @param e  错误信息
	 */
	public void OnFailure(ServiceException e);
}
