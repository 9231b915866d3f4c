/*
 * Requests the red-packet link for an order by posting the order code and mall id, and passes the
 * raw response text to the registered listener without parsing it. It uses AjaxUtilImpl's string
 * callback and postSingle rather than the ResultVO-based post used by the other services.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.AjaxUtilStringCallBackListener;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取红包链接
 */
public class RedPaperServiceImpl implements RedPaperService {
    //获取红包链接请求url
    private static final String URL = AppConstant.SERVIC_URL + "OrderCenter/GetShareOrder.ashx";

    /**
     * Read when the response arrives, not when the request starts; if it is still null then, the
     * result is discarded.
     */
    private RedPaperGetListener redPaperGetListener;

    @Override
    public void setRedPaperGetListener(RedPaperGetListener redPaperGetListener) {
        this.redPaperGetListener = redPaperGetListener;
    }


    /**
     * 获取红包链接
     *
     * @param orderCode 订单号code
     * @param mallid    商城id
     */
    @Override
    public void getRedPaper(String orderCode, String mallid) {
        AjaxUtilImpl au = new AjaxUtilImpl();
        // The string callback hands over the body as text, so any parsing is left to the listener.
        au.setAjaxUtilStringCallBackListener(new AjaxUtilStringCallBackListener() {
            @Override
            public void onSuccess(String result) {
                if (redPaperGetListener != null) {
                    redPaperGetListener.onSucceed(result);
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                if (redPaperGetListener != null) {
                    redPaperGetListener.onFailed(e);
                }
            }
        });

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("orderCode", orderCode));
        params.add(new BasicNameValuePair("mallid", mallid));
        au.postSingle(URL, params);
    }

    /**
     * This nested type is what the RedPaperService interface refers to. onSucceed receives the
     * unparsed response string.
     */
    public interface RedPaperGetListener {
        /**
         * 请求成功
         */
        void onSucceed(String msg);

        /**
         * 请求失败
         */
        void onFailed(ServiceException error);
    }
}
