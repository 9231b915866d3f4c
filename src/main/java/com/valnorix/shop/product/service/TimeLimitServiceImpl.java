/*
 * Fetches the delivery time limit configuration from the server and passes it to the registered
 * TimeLimitCallBackListener. getLimitTime builds a fresh AjaxUtilImpl, attaches an adapter that
 * converts the raw ResultVO into a ResultBusinessVO holding a ShippingTimeLimitVO, and posts to
 * the deliverlimit endpoint. The listener field is read only when the response arrives, so it must
 * be set by then or the result is dropped.
 */
package com.valnorix.shop.product.service;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.service.AjaxUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.service.vo.ErrorVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.product.vo.ShippingTimeLimitVO;

import java.util.ArrayList;

/**
 * 商品获取配送配置时间 实现类
 */
public class TimeLimitServiceImpl implements TimeLimitService {
    private static final String urlGetList = AppConstant.SERVIC_URL + "deliver/deliverlimit.ashx";
    TimeLimitCallBackListener timeLimitCallBackListener;
    @Override
    public void getLimitTime(long scheduleId) {
        //创建AjaxUtil接口实现
        AjaxUtil util = new AjaxUtilImpl();
        util.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO result) {
                if (timeLimitCallBackListener != null) {
                    try {
                        com.valnorix.shop.common.vo.ResultBusinessVO<ShippingTimeLimitVO> businessResult = new ResultBusinessVO<>();
                        businessResult.setCode(result.getCode());
                        businessResult.setMsg(result.getMessage());
                        JsonObject data = result.getData();
                        // The whole data object is decoded into ShippingTimeLimitVO, not a "Table"
                        // member as in CategoryServiceImpl.
                        ShippingTimeLimitVO shippingTimeLimitVO = AppConstant.GSON.fromJson(data, new TypeToken<ShippingTimeLimitVO>() {
                        }.getType());
                        businessResult.setData(shippingTimeLimitVO);
                        timeLimitCallBackListener.onSuccess(businessResult);
                    }catch (Exception e){
                        e.printStackTrace();
                        // Decoding errors, and any exception from the listener's onSuccess, are
                        // reported as a CommonException ServiceException with the exception
                        // message.
                        ErrorVO error = new ErrorVO();
                        error.setErrormessage(e.getMessage());
                        error.setExceptiontype("CommonException");
                        timeLimitCallBackListener.onFailure(new ServiceException(error));
                    }
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                if (timeLimitCallBackListener != null) {

                    // Failures from AjaxUtil are forwarded unchanged.
                    timeLimitCallBackListener.onFailure(e);
                }
            }
        });

        // The request is posted with no form fields.
        ArrayList<NameValuePair> list = new ArrayList<>();

         util.post(urlGetList, list);

    }

    @Override
    public void setLimitTimeCallBackListener(TimeLimitCallBackListener  listener) {
      this.timeLimitCallBackListener=listener;
    }
}
