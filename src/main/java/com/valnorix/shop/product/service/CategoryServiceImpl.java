/*
 * Looks up product categories on the server by item name and hands the decoded list to whichever
 * listener is registered. Each of the two request methods builds its own AjaxUtilImpl, attaches an
 * adapter that turns the raw ResultVO into a ResultBusinessVO, and posts the same two form fields
 * to the same endpoint. They differ only in the element type decoded from the response and in
 * which listener field receives it. A caller must register the matching listener before the
 * response arrives.
 */
package com.valnorix.shop.product.service;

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
import com.valnorix.shop.home.vo.FilterGridItemEntity;
import com.valnorix.shop.product.vo.CategoryVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 类别获取类别列表
 *
 *
 */
public class CategoryServiceImpl implements CategoryService {
    /**
     * Shared by both request methods; the server path is appended to the common base URL.
     */
    private static final String urlGetList = AppConstant.SERVIC_URL + "product/SearchCategory.ashx";
    /**
     * Read when the response comes back, not when getList is called, so the listener set at that
     * moment is the one notified; if it is null the result is dropped.
     */
    CategoryServiceGetListCallBackListener getListCallBackListener;
    @Override
    public void getList(String itemName) {
        //创建AjaxUtil接口实现
        AjaxUtil util = new AjaxUtilImpl();
        util.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO result) {
                if (getListCallBackListener != null) {
                    try {
                        com.valnorix.shop.common.vo.ResultBusinessVO<List<CategoryVO>> businessResult = new ResultBusinessVO<>();
                        businessResult.setCode(result.getCode());
                        businessResult.setMsg(result.getMessage());
                        JsonObject data = result.getData();
                        // The list is taken from the "Table" member of the data object; a missing
                        // data object or a shape that does not match CategoryVO throws and lands
                        // in the catch block.
                        List<CategoryVO> list = AppConstant.GSON.fromJson(data.get("Table"), new TypeToken<List<CategoryVO>>() {
                        }.getType());
                        businessResult.setData(list);
                        getListCallBackListener.onSuccess(businessResult);
                    }catch (Exception e){
                        e.printStackTrace();
                        // Any exception in decoding, including one thrown by the listener's own
                        // onSuccess, is reported as a ServiceException of type CommonException
                        // carrying the exception message.
                        ErrorVO error = new ErrorVO();
                        error.setErrormessage(e.getMessage());
                        error.setExceptiontype("CommonException");
                        getListCallBackListener.onFailure(new ServiceException(error));
                    }
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                // Transport or server failures from AjaxUtil pass through unchanged.
                if (getListCallBackListener != null) {
                    getListCallBackListener.onFailure(e);
                }
            }
        });

        List<NameValuePair> list = new ArrayList<>();
        // CorporationID is always sent as "1"; ItemName is passed as given.
        list.add(new BasicNameValuePair("CorporationID", String.valueOf(1L)));
        list.add(new BasicNameValuePair("ItemName", itemName));
        // The adapter is attached before post so it is in place whenever the response arrives.
        util.post(urlGetList, list);

    }

    @Override
    public void setCategoryServiceGetListCallBackListener(CategoryServiceGetListCallBackListener l) {
        getListCallBackListener = l;
    }


    /**
     * Separate listener for getCategoryListNew; setting it has no effect on getList callbacks, and
     * vice versa.
     */
    CategoryListCallBackListener categoryListCallBackListener;

    public void setCategoryListCallBackListener(CategoryListCallBackListener l) {
        categoryListCallBackListener = l;
    }


    /**
     * Same request as getList, but the "Table" rows are decoded as FilterGridItemEntity and
     * reported to categoryListCallBackListener, with the same error wrapping.
     */
    public void getCategoryListNew(String itemName) {
        //创建AjaxUtil接口实现
        AjaxUtil util = new AjaxUtilImpl();
        util.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO result) {
                if (categoryListCallBackListener != null) {
                    try {
                        com.valnorix.shop.common.vo.ResultBusinessVO<List<FilterGridItemEntity>> businessResult = new ResultBusinessVO<>();
                        businessResult.setCode(result.getCode());
                        businessResult.setMsg(result.getMessage());
                        JsonObject data = result.getData();
                        List<FilterGridItemEntity> list = AppConstant.GSON.fromJson(data.get("Table"), new TypeToken<List<FilterGridItemEntity>>() {
                        }.getType());
                        businessResult.setData(list);
                        categoryListCallBackListener.onSuccess(businessResult);
                    }catch (Exception e){
                        e.printStackTrace();
                         ErrorVO error = new ErrorVO();
                        error.setErrormessage(e.getMessage());
                        error.setExceptiontype("CommonException");
                        categoryListCallBackListener.onFailure(new ServiceException(error));
                    }
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                if (categoryListCallBackListener != null) {
                    categoryListCallBackListener.onFailure(e);
                }
            }
        });

        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("CorporationID", String.valueOf(1L)));
        list.add(new BasicNameValuePair("ItemName", itemName));
        util.post(urlGetList, list);
    }

    /**
     * Callback shape for getCategoryListNew, mirroring CategoryServiceGetListCallBackListener but
     * with FilterGridItemEntity rows.
     */
    public interface CategoryListCallBackListener {
        public void onSuccess(ResultBusinessVO<List<FilterGridItemEntity>> result);

        public void onFailure(ServiceException err);
    }

}
