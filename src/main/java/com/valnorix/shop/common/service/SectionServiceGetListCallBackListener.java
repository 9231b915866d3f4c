/*
 * Receives one parsed section result per request, or a ServiceException when the request or
 * parsing fails.
 */
package com.valnorix.shop.common.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.SectionVO;

public interface SectionServiceGetListCallBackListener {

    void onSuccess(ResultBusinessVO<SectionVO> resultBusinessVO);

    void onFailure(ServiceException e);

}
