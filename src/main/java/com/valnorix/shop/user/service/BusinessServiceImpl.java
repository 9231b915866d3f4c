/*
 * Fetches business lists from two server endpoints, posting name-value parameters through a fresh
 * AjaxUtilImpl on each call. Each request installs an anonymous callback that copies code and
 * message from the ResultVO, parses the reply data's "Table" array into BusinessVO objects with
 * AppConstant.GSON, and passes the result to the one shared listener field. That field is read
 * only when a reply is handled, so it must be set by then; with none set, both replies and errors
 * are dropped. Exceptions during parsing are reported through OnFailure as a ServiceException of
 * type CommonException.
 */
package com.valnorix.shop.user.service;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.service.AjaxUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.service.vo.ErrorVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.user.vo.BusinessVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BusinessServiceImpl implements BusinessService {

    /**
     * Intersection lookup endpoint, used only by getListByInterSection.
     */
    private static final String urlGetList = AppConstant.SERVIC_URL + "common/Getbusinessbyintersection.ashx";

    /**
     * Paged city-code and keyword search endpoint, used only by getBusiness.
     */
    private static final String urlGetListByKeyword = AppConstant.SERVIC_URL + "UserCenter/GetBusiness_new.ashx";

    /**
     * Shared by both request methods; replacing it while a request is pending sends that reply to
     * the new listener.
     */
    BusinessServiceGetListCallBackListener businessServiceGetListCallBackListener;

    @Override
    public void setBusinessServiceGetListCallBackListener(
            BusinessServiceGetListCallBackListener listener) {
        this.businessServiceGetListCallBackListener = listener;
    }

    /**
     * showPop is never sent to the server; the callback captures it and returns it unchanged with
     * the parsed list.
     */
    @Override
    public void getListByInterSection(long interSectionId, String Keyword, final boolean showPop) {
        // A new AjaxUtil per request, so the callback set below is bound to this request alone.
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO ajaxResult) {
                if (businessServiceGetListCallBackListener != null) {
                    try {
                        ResultBusinessVO<List<BusinessVO>> result = new ResultBusinessVO<List<BusinessVO>>();
                        result.setCode(ajaxResult.getCode());
                        result.setMsg(ajaxResult.getMessage());
                        JsonObject jsonObject = ajaxResult.getData();
                        //抓table
                        Type type = new TypeToken<List<BusinessVO>>() {
                        }.getType();
                        // If "Table" is missing, get returns null and Gson turns that into a null
                        // list, so OnSuccess can receive null data; a null data object throws
                        // instead and ends in OnFailure.
                        result.setData((List<BusinessVO>) AppConstant.GSON
                                .fromJson(
                                        jsonObject.get("Table"),
                                        type));
                        businessServiceGetListCallBackListener.OnSuccess(result, showPop);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // This catch also covers exceptions thrown by the listener's own
                        // OnSuccess, which are then reported again through OnFailure.
                        ErrorVO vo = new ErrorVO();
                        vo.setErrormessage(ex.getMessage());
                        vo.setExceptiontype("CommonException");
                        businessServiceGetListCallBackListener.OnFailure(new ServiceException(vo));
                    }
                }
            }

            @Override
            public void onFailure(ServiceException ex) {
                // Errors from AjaxUtil are passed on unchanged.
                if (businessServiceGetListCallBackListener != null)
                    businessServiceGetListCallBackListener.OnFailure(ex);
            }
        });
        List<NameValuePair> data = new ArrayList<NameValuePair>();
        data.add(new BasicNameValuePair("IntersectionID", String.valueOf(interSectionId)));
        // String.valueOf sends a null Keyword as the text "null" rather than leaving the parameter
        // out.
        data.add(new BasicNameValuePair("Keyword", String.valueOf(Keyword)));
        ajaxUtil.post(urlGetList, data);
    }

    /**
     * Parses the reply exactly as getListByInterSection does, but always reports showPop as true.
     */
    @Override
    public void getBusiness(String cityCode, int pageIndex, int pageSize, String keyword) {
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO ajaxResult) {
                if (businessServiceGetListCallBackListener != null) {
                    try {
                        ResultBusinessVO<List<BusinessVO>> result = new ResultBusinessVO<List<BusinessVO>>();
                        result.setCode(ajaxResult.getCode());
                        result.setMsg(ajaxResult.getMessage());
                        JsonObject jsonObject = ajaxResult.getData();
                        //抓table
                        Type type = new TypeToken<List<BusinessVO>>() {
                        }.getType();
                        result.setData((List<BusinessVO>) AppConstant.GSON
                                .fromJson(
                                        jsonObject.get("Table"),
                                        type));
                        businessServiceGetListCallBackListener.OnSuccess(result, true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO vo = new ErrorVO();
                        vo.setErrormessage(ex.getMessage());
                        vo.setExceptiontype("CommonException");
                        businessServiceGetListCallBackListener.OnFailure(new ServiceException(vo));
                    }
                }
            }

            @Override
            public void onFailure(ServiceException ex) {
                if (businessServiceGetListCallBackListener != null)
                    businessServiceGetListCallBackListener.OnFailure(ex);
            }
        });
        List<NameValuePair> data = new ArrayList<NameValuePair>();
        // A null cityCode or keyword is likewise sent as "null"; pageIndex and pageSize go as
        // decimal text, with no range check here.
        data.add(new BasicNameValuePair("CityCode", String.valueOf(cityCode)));
        data.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        data.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
        data.add(new BasicNameValuePair("keyword", String.valueOf(keyword)));
        ajaxUtil.post(urlGetListByKeyword, data);
    }

}
