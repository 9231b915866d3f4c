/*
 * Fetches a UnionPay transaction number by posting to a backend page whose query string carries
 * the order number and amount. It then parses the plain text reply and reports it through the one
 * registered listener. Replies and failures are dropped while that listener is null, so it must be
 * set before a reply arrives.
 */
package com.valnorix.shop.cart.service;

import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.service.AjaxUtil;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.AjaxUtilStringCallBackListener;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.service.vo.ErrorVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;

import java.util.ArrayList;

/**
 * 银联--getTn
 */
public class UnionPayServiceImpl implements UnionPayService {

    /**
     * %s takes the order number and %d takes the amount as an int; for example, order A1 with
     * amount 100 ends in ?orderNumber=A1&orderAmount=100.
     */
    private static final String urlGetTn = AppConstant.SERVIC_URL + "Alipay/AppUpopService.aspx?orderNumber=%s&orderAmount=%d";
    UnionPayServiceGetTnCallBackListener getTnCallBackListener;

    @Override
    public void setGetTnCallBackListener(UnionPayServiceGetTnCallBackListener getTnCallBackListener) {
        this.getTnCallBackListener = getTnCallBackListener;
    }

    @Override
    public void getTn(String orderNumber, int orderAmount) {
        String url = String.format(urlGetTn, orderNumber, orderAmount);
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilStringCallBackListener(new AjaxUtilStringCallBackListener() {
            @Override
            public void onSuccess(String data) {
                if (getTnCallBackListener != null) {
                    try {
                        ResultBusinessVO<String> tnVO = new ResultBusinessVO<String>();
                        //返回格式: 代码|内容
                        String[] ar = data.split("\\|");
                        int code = Integer.parseInt(ar[0]);
                        tnVO.setCode(code);
                        if (code == 10) {
                            tnVO.setData(ar[1]);
                        } else {
                            tnVO.setMsg(ar[1]);
                        }
                        // Codes other than 10 still go to onSuccess, so the caller must check the
                        // code.
                        getTnCallBackListener.onSuccess(tnVO);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorVO error = new ErrorVO();
                        error.setErrormessage(e.getMessage());
                        error.setExceptiontype("CommonException");
                        getTnCallBackListener.onFailure(new ServiceException(error));
                    }
                }
            }

            @Override
            public void onFailure(ServiceException error) {
                if (getTnCallBackListener != null) {
                    getTnCallBackListener.onFailure(error);
                }
            }
        });
        // All parameters are in the query string, so the POST parameter list is empty.
        ajaxUtil.post(url, new ArrayList<>());
    }
}
