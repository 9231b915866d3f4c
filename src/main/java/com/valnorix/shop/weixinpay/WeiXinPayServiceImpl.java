/*
 * Requests prepay information for an order by posting it to the server's WxPay endpoint, then
 * turns the reply into a WpResult for the registered listener.
 * setServiceClubGetListCallBackListener stores the listener, and it is read only when the reply
 * arrives, so it must be set before then. With no listener set, both success and failure are
 * dropped.
 */
package com.valnorix.shop.weixinpay;

import com.google.gson.JsonObject;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.service.AjaxUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.CommentCallBackListener;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.service.vo.ErrorVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;

import java.util.ArrayList;
import java.util.List;

public class WeiXinPayServiceImpl implements WeiXinPayService {

    private static final String urlWeixin = AppConstant.SERVIC_URL + "WxPay/GetWxPrePayInfo.aspx";

    
    CommentCallBackListener commentCallBackListener;
    @Override
    public <T> void setServiceClubGetListCallBackListener(T serviceClubGetListCallBackListener) {
        // T must be a CommentCallBackListener or null; any other type throws ClassCastException
        // here.
        this.commentCallBackListener = (CommentCallBackListener) serviceClubGetListCallBackListener;
    }

    @Override
    public void getWeiXinPayFromService(String out_trade_no, String spbill_create_ip, String trade_type) {
        // A new AjaxUtilImpl is created for each call, so overlapping requests each get their own
        // callback.
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO result) {
                if (commentCallBackListener != null) {
                    try {
                        // The data JSON is parsed into WpResult with the shared GSON instance;
                        // code and message are copied unchanged.
                        ResultBusinessVO businessVO = new ResultBusinessVO<WpResult>();
                        businessVO.setCode(result.getCode());
                        businessVO.setMsg(result.getMessage());
                        JsonObject jsonObject = result.getData();
                        businessVO.setData(AppConstant.GSON.fromJson(jsonObject, WpResult.class));
                        commentCallBackListener.OnSuccess(businessVO);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO error = new ErrorVO();
                        error.setErrormessage(ex.getMessage());
                        error.setExceptiontype("CommonException");
                        commentCallBackListener.OnFailure(new ServiceException(error));
                    }
                }
            }

            @Override
            public void onFailure(ServiceException error) {
                if (commentCallBackListener != null) {
                    commentCallBackListener.OnFailure(error);
                }
            }
        });
        // Parameters are posted in order: order number, client IP, then trade type.
        List<NameValuePair> requestParameters = new ArrayList<>();
        requestParameters.add(new BasicNameValuePair("out_trade_no",out_trade_no));
        requestParameters.add(new BasicNameValuePair("spbill_create_ip",spbill_create_ip));
        requestParameters.add(new BasicNameValuePair("trade_type",trade_type));
        ajaxUtil.post(urlWeixin, requestParameters);
    }
}
