/*
 * Receives either the prepay WpResult or the request's ServiceException.
 */
package com.valnorix.shop.weixinpay;

import com.valnorix.shop.common.service.exception.ServiceException;

public interface WeiXinPayTask
{

    void onRespSuccess(WpResult wpResult);

    void onRespFail(ServiceException error);
}
